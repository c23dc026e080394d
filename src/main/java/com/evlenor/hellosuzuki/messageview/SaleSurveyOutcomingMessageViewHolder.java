/*
 * Binds an outgoing sale-survey card. It rewrites the time label with a sent or read prefix in
 * Thai or English, styles the survey and status labels by device language, and sets the status
 * from the survey flag and the delivery date's distance from now. Unlike the incoming card, the
 * status label is never clickable, and within the day window it shows no text.
 */
package com.evlenor.hellosuzuki.messageview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Message;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Date;
import java.util.Locale;

public class SaleSurveyOutcomingMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<Message> {

    TextView tvSurveyMessage;
    TextView tvStatus;
    TextView tvTextBelow;
    Context context;

    public SaleSurveyOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        tvSurveyMessage = (TextView) itemView.findViewById(R.id.tvSurveyMessage);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        tvTextBelow = (TextView) itemView.findViewById(R.id.tvTextBelow);
        context = itemView.getContext();
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // Left empty, which clears the time label, when the status is neither delivered nor read
        // or the language is neither th nor en; the status must be non-null.
        String txtTime = "";
        if(message.getStatus().equals("delivered")) {
            if(Locale.getDefault().getLanguage().equals("th")) {
                txtTime = "\u0e2a\u0e48\u0e07 " + time.getText();
            }
            if(Locale.getDefault().getLanguage().equals("en")) {
                txtTime = "Sent " + time.getText();
            }
        }
        else if(message.getStatus().equals("read")) {
            if(Locale.getDefault().getLanguage().equals("th")) {
                txtTime = "\u0e2d\u0e48\u0e32\u0e19 " + time.getText();
            }
            if(Locale.getDefault().getLanguage().equals("en")) {
                txtTime = "Read " + time.getText();
            }
        }
        time.setText(txtTime);

        // Thai sizes here are 20 for both labels; other languages get 12 for the message and 15
        // for the status.
        FontManager fontManager = new FontManager(context);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvSurveyMessage.setTypeface(fontManager.getFontBoldTh());
            tvSurveyMessage.setTextSize(20);

            tvStatus.setTypeface(fontManager.getFontBoldTh());
            tvStatus.setTextSize(20);
        } else {
            tvSurveyMessage.setTypeface(fontManager.getFontBoldEn());
            tvSurveyMessage.setTextSize(12);

            tvStatus.setTypeface(fontManager.getFontBoldEn());
            tvStatus.setTextSize(15);
        }

        tvTextBelow.setTypeface(fontManager.getFontRegularEn());
        tvTextBelow.setTextSize(12);
        tvTextBelow.setText("");

        // Parsing mirrors the incoming holder: dashes are stripped and six zeros appended, so a
        // ten-character dashed date becomes fourteen digits.
        Date targetDate = Utils.stringToDate(message.getDeliveryDate().replace("-", "") + "000000");
        long diffDate = Utils.diffDays(targetDate, new Date());

        // Each branch sets clickable to false, so the label ignores taps whatever the outcome. A
        // done survey shows the done text, a diffDate of 40 or less shows nothing, and 41 or more
        // shows the expired text.
        if(message.getSurveyDone()) {
            tvStatus.setText(context.getResources().getString(R.string.SurveyDone));
            tvStatus.setClickable(false);
        }
        else if(diffDate <= 40) {
            tvStatus.setText("");
            tvStatus.setClickable(false);
        }
        else {
            tvStatus.setText(context.getResources().getString(R.string.SurveyExpire));
            tvStatus.setClickable(false);
        }

        if (Locale.getDefault().getLanguage().equals("th")) {
            tvSurveyMessage.setText(message.getSaleSurveyMessageTh());
        } else {
            tvSurveyMessage.setText(message.getSaleSurveyMessageEn());
        }

    }

    @Override
    protected Object getPayloadForImageLoader(Message message) {
        return null;
    }
}

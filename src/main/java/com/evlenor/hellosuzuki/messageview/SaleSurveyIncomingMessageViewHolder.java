/*
 * Binds an incoming sale-survey card. After the base image binding, it styles the survey text and
 * status labels with bold Thai or English fonts chosen by device language. It then picks a status
 * string from whether the survey is done and how far the delivery date lies from now, and fills in
 * the survey text in the matching language. onClick only logs.
 */
package com.evlenor.hellosuzuki.messageview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Message;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Date;
import java.util.Locale;

public class SaleSurveyIncomingMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> implements View.OnClickListener {

    TextView tvSurveyMessage;
    TextView tvStatus;
    TextView tvTextBelow;
    Context context;

    public SaleSurveyIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        tvSurveyMessage = (TextView) itemView.findViewById(R.id.tvSurveyMessage);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        tvTextBelow = (TextView) itemView.findViewById(R.id.tvTextBelow);
        context = itemView.getContext();
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        time.setText(time.getText());

        // A new FontManager is built on each bind. Thai gets larger sizes (17 for the message, 24
        // for the status) than other languages (13 and 20).
        FontManager fontManager = new FontManager(context);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvSurveyMessage.setTypeface(fontManager.getFontBoldTh());
            tvSurveyMessage.setTextSize(17);

            tvStatus.setTypeface(fontManager.getFontBoldTh());
            tvStatus.setTextSize(24);
        } else {
            tvSurveyMessage.setTypeface(fontManager.getFontBoldEn());
            tvSurveyMessage.setTextSize(13);

            tvStatus.setTypeface(fontManager.getFontBoldEn());
            tvStatus.setTextSize(20);
        }

        tvTextBelow.setTypeface(fontManager.getFontRegularEn());
        tvTextBelow.setTextSize(12);
        tvTextBelow.setText("");

        // Dashes in the delivery date are removed and six zeros are appended before parsing, so a
        // ten-character dashed date becomes a fourteen-digit string. The delivery date must be
        // non-null.
        Date targetDate = Utils.stringToDate(message.getDeliveryDate().replace("-", "") + "000000");
        long diffDate = Utils.diffDays(targetDate, new Date());

        // A done survey wins whatever the date. Otherwise a diffDate of 40 or less shows the click
        // prompt, and 41 or more shows the expired text.
        if (message.getSurveyDone()) {
            tvStatus.setText(context.getResources().getString(R.string.SurveyDone));
        } else if (diffDate <= 40) {
            tvStatus.setText(context.getResources().getString(R.string.SurveyClick));
        } else {
            tvStatus.setText(context.getResources().getString(R.string.SurveyExpire));
        }
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvSurveyMessage.setText(message.getSaleSurveyMessageTh());
        } else {
            tvSurveyMessage.setText(message.getSaleSurveyMessageEn());
        }

    }

    @Override
    public void onClick(View view) {
        Log.d("AAA", "Sale On View Click");
    }
}

/*
 * Renders the outgoing form of the survey bubble. It binds much like the incoming holder, but it
 * first prefixes the time with a sent or read label and uses its own text sizes. While an open
 * survey is still within the 30-day window, the status text is left empty, so only the done or
 * expired text ever appears. Each status branch also marks the status view as not clickable.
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

public class SurveyOutcomingMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<Message> {

    TextView tvSurveyTitle;
    TextView tvSurveyMessage;
    TextView tvStatus;
    TextView tvTaxNo;

    /**
     * Context of the item view, used for the FontManager and for string resources.
     */
    Context context;

    public SurveyOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        tvSurveyTitle = (TextView) itemView.findViewById(R.id.tvSurveyTitle);
        tvSurveyMessage = (TextView) itemView.findViewById(R.id.tvSurveyMessage);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        tvTaxNo = (TextView) itemView.findViewById(R.id.tvTaxNo);

        context = itemView.getContext();
    }

    /**
     * Returns no payload, so the image loader gets null as its extra argument.
     */
    @Override
    protected Object getPayloadForImageLoader(Message message) {
        return null;
    }

    @Override
    public void onBind(Message message) {
        // The base bind runs first so that the time view holds the text that the prefix below is
        // built on.
        super.onBind(message);

        // The text is empty unless the status is "delivered" or "read" and the language is "th" or
        // "en". For example, "delivered" in English at "09:15" gives "Sent 09:15", and any other
        // status or language clears the time. A null status throws.
        String timeTxt = "";
        if(message.getStatus().equals("delivered")) {
            if(Locale.getDefault().getLanguage().equals("th")) {
                timeTxt = "ส่ง " + time.getText();
            }
            if(Locale.getDefault().getLanguage().equals("en")) {
                timeTxt = "Sent " + time.getText();
            }
        } else if(message.getStatus().equals("read")) {
            if(Locale.getDefault().getLanguage().equals("th")) {
                timeTxt = "อ่าน " + time.getText();
            }
            if(Locale.getDefault().getLanguage().equals("en")) {
                timeTxt = "Read " + time.getText();
            }
        }
        time.setText(timeTxt);

        FontManager fontManager = new FontManager(context);
        // Thai uses sizes 16, 20 and 20 for the title, message and status. Every other language
        // uses English fonts at 12, 12 and 15.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvSurveyTitle.setTypeface(fontManager.getFontBoldTh());
            tvSurveyTitle.setTextSize(16);

            tvSurveyMessage.setTypeface(fontManager.getFontBoldTh());
            tvSurveyMessage.setTextSize(20);
            tvStatus.setTypeface(fontManager.getFontBoldTh());
            tvStatus.setTextSize(20);
        } else {
            tvSurveyTitle.setTypeface(fontManager.getFontBoldEn());
            tvSurveyTitle.setTextSize(12);

            tvSurveyMessage.setTypeface(fontManager.getFontBoldEn());
            tvSurveyMessage.setTextSize(12);
            tvStatus.setTypeface(fontManager.getFontBoldEn());
            tvStatus.setTextSize(15);
        }

        tvTaxNo.setTypeface(fontManager.getFontRegularEn());
        tvTaxNo.setTextSize(12);

        // A null tax number is shown as empty instead of keeping a recycled row's text.
        if(message.getTaxNo() != null) {
            tvTaxNo.setText(message.getTaxNo());
        } else {
            tvTaxNo.setText("");
        }

        // Dashes are removed and six zeros are appended before parsing. getTaxDate must not return
        // null.
        Date gd = Utils.stringToDate(message.getTaxDate().replace("-","") + "000000");
        Date cd = new Date();
        long dayDiff = Utils.diffDays(gd, cd);
        // A done survey shows the done text. An open survey shows nothing when
        // Utils.diffDays(taxDate, now) is at most 30, and shows the expired text at 31 or more.
        // Each branch leaves the status view not clickable.
        if(message.getSurveyDone()) {
            tvStatus.setText(context.getResources().
                    getString(R.string.SurveyDone));
            tvStatus.setClickable(false);
        } else {
            if(dayDiff <= 30) {
                tvStatus.setText("");
                tvStatus.setClickable(false);
            } else {
                tvStatus.setText(context.getResources().
                        getString(R.string.SurveyExpire));
                tvStatus.setClickable(false);
            }

        }

        // A count of 1 picks the first survey text; every other count picks the reminder text.
        if(message.getSendCount() == 1) {
            tvSurveyMessage.setText(context.getResources().
                    getString(R.string.SendSurveyChat));
        } else if(message.getSendCount() == 2) {
            tvSurveyMessage.setText(context.getResources().
                    getString(R.string.SendReminderSurveyChat));
        } else if(message.getSendCount() == 3) {
            tvSurveyMessage.setText(context.getResources().
                    getString(R.string.SendReminderSurveyChat));
        }else {
            tvSurveyMessage.setText(context.getResources().
                    getString(R.string.SendReminderSurveyChat));
        }
    }
}

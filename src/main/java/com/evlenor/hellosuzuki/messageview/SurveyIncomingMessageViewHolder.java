/*
 * Renders an incoming survey chat bubble with a title, a message, a status and a tax number. On
 * each bind it picks Thai or English fonts and sizes and shows the tax number. It derives the
 * status text from the survey-done flag and from the day gap since the tax date, and it chooses
 * the message text from the send count. The views are found once in the constructor and refilled
 * on every bind.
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

public class SurveyIncomingMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> {

    TextView tvSurveyTitle;
    TextView tvSurveyMessage;
    TextView tvStatus;
    TextView tvTaxNo;

    /**
     * Context of the item view, used for the FontManager and for string resources.
     */
    Context context;

    public SurveyIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        tvSurveyTitle = (TextView) itemView.findViewById(R.id.tvSurveyTitle);
        tvSurveyMessage = (TextView) itemView.findViewById(R.id.tvSurveyMessage);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        tvTaxNo = (TextView) itemView.findViewById(R.id.tvTaxNo);

        context = itemView.getContext();
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        time.setText(time.getText());

        FontManager fontManager = new FontManager(context);
        // Only Thai takes this branch. Any other language gets English fonts at smaller sizes,
        // with a title of 12 against 16 and a status of 20 against 24.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvSurveyTitle.setTypeface(fontManager.getFontBoldTh());
            tvSurveyTitle.setTextSize(16);

            tvSurveyMessage.setTypeface(fontManager.getFontBoldTh());
            tvSurveyMessage.setTextSize(17);
            tvStatus.setTypeface(fontManager.getFontBoldTh());
            tvStatus.setTextSize(24);
        } else {
            tvSurveyTitle.setTypeface(fontManager.getFontBoldEn());
            tvSurveyTitle.setTextSize(12);

            tvSurveyMessage.setTypeface(fontManager.getFontBoldEn());
            tvSurveyMessage.setTextSize(13);
            tvStatus.setTypeface(fontManager.getFontBoldEn());
            tvStatus.setTextSize(20);
        }

        // The tax number gets the same regular English font at size 12 in every language.
        tvTaxNo.setTypeface(fontManager.getFontRegularEn());
        tvTaxNo.setTextSize(12);

        // A null tax number is shown as empty, so the view does not keep a recycled row's value.
        if(message.getTaxNo() != null) {
            tvTaxNo.setText(message.getTaxNo());
        } else {
            tvTaxNo.setText("");
        }

        // The tax date is compacted as elsewhere: dashes are removed and six zeros are appended.
        // getTaxDate must not return null.
        Date gd = Utils.stringToDate(message.getTaxDate().replace("-","") + "000000");
        Date cd = new Date();
        long dayDiff = Utils.diffDays(gd, cd);
        // A finished survey always shows the done text. Otherwise, a Utils.diffDays(taxDate, now)
        // result of 30 shows the click prompt, and 31 shows the expired text.
        if(message.getSurveyDone()) {
            tvStatus.setText(context.getResources().
                    getString(R.string.SurveyDone));

        } else {
            if(dayDiff <= 30) {
                tvStatus.setText(context.getResources().
                        getString(R.string.SurveyClick));
            } else {
                tvStatus.setText(context.getResources().
                        getString(R.string.SurveyExpire));
            }
        }

        // A send count of 1 shows the first survey text. Every other count, including 0 and values
        // above 3, shows the reminder text.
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

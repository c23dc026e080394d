/*
 * Renders an outgoing service-reminder chat bubble from a Message. The constructor looks up the
 * title and five line views once, and each onBind call restyles and refills them. A bind runs in
 * this order: the chatkit base class fills the time, the time gets a sent or read prefix, Thai or
 * English fonts and sizes are applied, the operation type code is mapped to a string resource, and
 * the date from getNextPmDate is formatted into line four. Every language choice reads
 * Locale.getDefault() at bind time, so a language change shows on the next bind.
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

public class ServiceReminderOutcomingMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<Message> {

    /**
     * The views are found once in the constructor because a recycled holder is bound many times;
     * onBind only restyles them and replaces their text.
     */
    TextView tvLine1;
    TextView tvLine2;
    TextView tvLine3;
    TextView tvLine4;
    TextView tvLine5;
    TextView tvTitle;

    /**
     * Context of the item view, used during bind to build the FontManager and to read string
     * resources.
     */
    Context context;

    public ServiceReminderOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        tvTitle = (TextView) itemView.findViewById(R.id.sr_tv_title);

        tvLine1 = (TextView) itemView.findViewById(R.id.sr_tv_line1);

        tvLine2 = (TextView) itemView.findViewById(R.id.sr_tv_line2);

        tvLine3 = (TextView) itemView.findViewById(R.id.sr_tv_line3);

        tvLine4 = (TextView) itemView.findViewById(R.id.sr_tv_line4);

        tvLine5 = (TextView) itemView.findViewById(R.id.sr_tv_line5);

        context = itemView.getContext();
    }

    /**
     * Returns no payload, so the image loader gets null as its extra argument for this message
     * type.
     */
    @Override
    protected Object getPayloadForImageLoader(Message message) {
        return null;
    }

    @Override
    public void onBind(Message message) {
        // The base bind must run first because it fills the time view, which the status prefix
        // below reads and then replaces.
        super.onBind(message);

        // Stays empty unless the status is "delivered" or "read" and the language is "th" or "en".
        // For example, status "read" in English with time "10:30" gives "Read 10:30", while the
        // same message under a French locale clears the time. getStatus must not return null,
        // since equals is called on it.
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

        // A new FontManager is built on every bind. Only Thai takes the first branch, and every
        // other language falls to the English fonts at smaller sizes, for example title 22 against
        // 17 and line one 18 against 14.
        FontManager fontManager = new FontManager(context);
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(22);

            tvLine1.setTypeface(fontManager.getFontRegularTh());
            tvLine1.setTextSize(18);

            tvLine2.setTypeface(fontManager.getFontBoldTh());
            tvLine2.setTextSize(18);

            tvLine3.setTypeface(fontManager.getFontRegularTh());
            tvLine3.setTextSize(18);

            tvLine4.setTypeface(fontManager.getFontBoldTh());
            tvLine4.setTextSize(18);

            tvLine5.setTypeface(fontManager.getFontRegularTh());
            tvLine5.setTextSize(19);

        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(17);

            tvLine1.setTypeface(fontManager.getFontRegularEn());
            tvLine1.setTextSize(14);

            tvLine2.setTypeface(fontManager.getFontBoldEn());
            tvLine2.setTextSize(14);

            tvLine3.setTypeface(fontManager.getFontRegularEn());
            tvLine3.setTextSize(14);

            tvLine4.setTypeface(fontManager.getFontBoldEn());
            tvLine4.setTextSize(14);

            tvLine5.setTypeface(fontManager.getFontRegularEn());
            tvLine5.setTextSize(15);
        }

        // Codes "MA-001" through "MA-021" each map to the string resource with the same digits, so
        // "MA-007" shows R.string.MA007. Any other code, such as "MA-022", sets empty text, so a
        // recycled view keeps none of its earlier text. A null code throws on equals.
        String line2 = message.getOpTypeCode();
        if(line2.equals("MA-001")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA001));
        } else if(line2.equals("MA-002")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA002));
        } else if(line2.equals("MA-003")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA003));
        } else if(line2.equals("MA-004")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA004));
        } else if(line2.equals("MA-005")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA005));
        } else if(line2.equals("MA-006")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA006));
        } else if(line2.equals("MA-007")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA007));
        } else if(line2.equals("MA-008")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA008));
        } else if(line2.equals("MA-009")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA009));
        } else if(line2.equals("MA-010")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA010));
        } else if(line2.equals("MA-011")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA011));
        } else if(line2.equals("MA-012")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA012));
        } else if(line2.equals("MA-013")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA013));
        } else if(line2.equals("MA-014")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA014));
        } else if(line2.equals("MA-015")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA015));
        } else if(line2.equals("MA-016")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA016));
        } else if(line2.equals("MA-017")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA017));
        } else if(line2.equals("MA-018")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA018));
        } else if(line2.equals("MA-019")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA019));
        } else if(line2.equals("MA-020")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA020));
        } else if(line2.equals("MA-021")) {
            tvLine2.setText(context.getResources().
                    getString(R.string.MA021));
        } else {
            tvLine2.setText("");
        }

        tvLine5.setText("");
        // Dashes are stripped and six zeros are appended before parsing, which turns a dashed date
        // into one digit string with a zero time part. getNextPmDate must not return null. The
        // parsed date is reused below for line four.
        Date gd = Utils.stringToDate(message.getNextPmDate().replace("-", "") + "000000");
        Date cd = new Date();
        long dayDiff = Utils.diffDays(cd, gd);
        Log.d("AAA", "diffDays:" + dayDiff);
        if (message.getServiceBooking()) {
            tvLine5.setText("นัดแล้ว");
            tvLine5.setClickable(false);
        } else {
            if (dayDiff <0) {
                tvLine5.setText("เลยนัด");
                tvLine5.setClickable(false);
            } else {
                tvLine5.setText("ยังไม่ได้นัด");
                tvLine5.setClickable(false);
            }
        }
        tvLine5.setText("");

        // A Thai locale uses the Thai formatter with th-TH; every other language uses the English
        // formatter with en-US.
        String pmdate = "";
        if(Locale.getDefault().getLanguage().equals("th")) {
            pmdate = Utils.displayExpireDateTh(gd, new Locale("th", "TH"));
        } else {
            pmdate = Utils.displayExpireDate(gd, new Locale("en", "US"));
        }
        tvLine4.setText(pmdate);

    }

}

/*
 * Binds an incoming service-reminder card with a title and five text lines. Each bind first lets
 * the base holder set the image and time. It then applies Thai or English fonts and sizes to all
 * six labels, maps the message's operation type code to a localized string for line two, and
 * formats the next maintenance date into line four with a Thai or US-English formatter. The title
 * and lines one, three and five keep the text the layout gives them, since only their fonts and
 * sizes change here. onClick only logs.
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

public class ServiceReminderIncomingMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> implements View.OnClickListener {

    /**
     * The six labels are looked up once in the constructor by their sr_tv ids and reused on every
     * bind.
     */
    TextView tvTitle;
    TextView tvLine1;
    TextView tvLine2;
    TextView tvLine3;
    TextView tvLine4;
    TextView tvLine5;
    Context context;

    public ServiceReminderIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        tvTitle = (TextView) itemView.findViewById(R.id.sr_tv_title);
        tvLine1 = (TextView) itemView.findViewById(R.id.sr_tv_line1);
        tvLine2 = (TextView) itemView.findViewById(R.id.sr_tv_line2);
        tvLine3 = (TextView) itemView.findViewById(R.id.sr_tv_line3);
        tvLine4 = (TextView) itemView.findViewById(R.id.sr_tv_line4);
        tvLine5 = (TextView) itemView.findViewById(R.id.sr_tv_line5);

        // The row view's context feeds the FontManager and the resource lookups in onBind.
        context = itemView.getContext();
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // The time label keeps the text the base holder's bind put there.
        time.setText(time.getText());

        FontManager fontManager = new FontManager(context);
        if (Locale.getDefault().getLanguage().equals("th")) {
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

        // Each code from MA-001 to MA-021 has its own string resource named like the code without
        // the dash. Any other code clears line two, and a null code throws when equals is called.
        String opTypeCode = message.getOpTypeCode();
        if (opTypeCode.equals("MA-001")) {
            tvLine2.setText(context.getResources().getString(R.string.MA001));
        } else if (opTypeCode.equals("MA-002")) {
            tvLine2.setText(context.getResources().getString(R.string.MA002));
        } else if (opTypeCode.equals("MA-003")) {
            tvLine2.setText(context.getResources().getString(R.string.MA003));
        } else if (opTypeCode.equals("MA-004")) {
            tvLine2.setText(context.getResources().getString(R.string.MA004));
        } else if (opTypeCode.equals("MA-005")) {
            tvLine2.setText(context.getResources().getString(R.string.MA005));
        } else if (opTypeCode.equals("MA-006")) {
            tvLine2.setText(context.getResources().getString(R.string.MA006));
        } else if (opTypeCode.equals("MA-007")) {
            tvLine2.setText(context.getResources().getString(R.string.MA007));
        } else if (opTypeCode.equals("MA-008")) {
            tvLine2.setText(context.getResources().getString(R.string.MA008));
        } else if (opTypeCode.equals("MA-009")) {
            tvLine2.setText(context.getResources().getString(R.string.MA009));
        } else if (opTypeCode.equals("MA-010")) {
            tvLine2.setText(context.getResources().getString(R.string.MA010));
        } else if (opTypeCode.equals("MA-011")) {
            tvLine2.setText(context.getResources().getString(R.string.MA011));
        } else if (opTypeCode.equals("MA-012")) {
            tvLine2.setText(context.getResources().getString(R.string.MA012));
        } else if (opTypeCode.equals("MA-013")) {
            tvLine2.setText(context.getResources().getString(R.string.MA013));
        } else if (opTypeCode.equals("MA-014")) {
            tvLine2.setText(context.getResources().getString(R.string.MA014));
        } else if (opTypeCode.equals("MA-015")) {
            tvLine2.setText(context.getResources().getString(R.string.MA015));
        } else if (opTypeCode.equals("MA-016")) {
            tvLine2.setText(context.getResources().getString(R.string.MA016));
        } else if (opTypeCode.equals("MA-017")) {
            tvLine2.setText(context.getResources().getString(R.string.MA017));
        } else if (opTypeCode.equals("MA-018")) {
            tvLine2.setText(context.getResources().getString(R.string.MA018));
        } else if (opTypeCode.equals("MA-019")) {
            tvLine2.setText(context.getResources().getString(R.string.MA019));
        } else if (opTypeCode.equals("MA-020")) {
            tvLine2.setText(context.getResources().getString(R.string.MA020));
        } else if (opTypeCode.equals("MA-021")) {
            tvLine2.setText(context.getResources().getString(R.string.MA021));
        } else {
            tvLine2.setText("");
        }

        // The next maintenance date is turned into digits the same way as the delivery date in the
        // survey holders, with dashes removed and six zeros appended. diffDays takes now first and
        // that date second, and its result is only logged.
        Date expireDate = Utils.stringToDate(message.getNextPmDate().replace("-", "") + "000000");
        long diffDays = Utils.diffDays(new Date(), expireDate);
        Log.d("AAA", "diffDays:" + diffDays);

        if(message.getServiceBooking()) {
        }
        else {
        }
        // Only the th language picks the Thai formatter with the th_TH locale; every other
        // language, not just English, is formatted with en_US.
        String expireString;
        if (Locale.getDefault().getLanguage().equals("th")) {
            expireString = Utils.displayExpireDateTh(expireDate, new Locale("th","TH"));
        }
        else {
            expireString = Utils.displayExpireDate(expireDate, new Locale("en","US"));
        }
        tvLine4.setText(expireString);



    }

    @Override
    public void onClick(View view) {
        Log.d("AAA", "Service Reminder On View Click");
    }
}

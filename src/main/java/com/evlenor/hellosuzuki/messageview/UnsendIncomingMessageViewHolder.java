/*
 * Shows an incoming message that was unsent. After the base bind, the message text is replaced
 * with a fixed notice: Thai for a Thai locale and English for any other language, always at size
 * 12.
 */
package com.evlenor.hellosuzuki.messageview;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.model.Message;
import com.evlenor.hellosuzuki.util.FontManager;

import java.util.Locale;

public class UnsendIncomingMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message>
        implements View.OnLongClickListener,
        MenuItem.OnMenuItemClickListener {

    Context context;

    public UnsendIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        context = itemView.getContext();
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        FontManager fontManager = new FontManager(context);

        // The notice overwrites whatever text the base bind set, so the original message content
        // is not displayed.
        if(Locale.getDefault().getLanguage().equals("th")) {
            text.setText("ข้อความถูกยกเลิก");
        } else {
            text.setText("The message is unsent.");
        }
        text.setTextSize(12);
    }

    /**
     * Reports menu clicks as not handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Reports long clicks as not handled, so default handling can continue.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}

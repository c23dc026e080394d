/*
 * Shows an outgoing message the user unsent. After the base bind, the message text is replaced
 * with a fixed notice in Thai for a Thai locale or in English for any other language, at size 12.
 */
package com.evlenor.hellosuzuki.messageview;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.model.Message;
import com.evlenor.hellosuzuki.util.FontManager;

import java.util.Locale;

public class UnsendOutcomingMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message>
        implements View.OnLongClickListener,
        MenuItem.OnMenuItemClickListener {

    Context context;

    public UnsendOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        context = itemView.getContext();
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        FontManager fontManager = new FontManager(context);

        // The notice replaces the text set by the base bind, so the original content never shows
        // in this bubble.
        if(Locale.getDefault().getLanguage().equals("th")) {
            text.setText("คุณยกเลิกข้อความ");
        } else {
            text.setText("You unsent the message.");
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
     * Reports long clicks as not handled, which leaves default handling in place.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}

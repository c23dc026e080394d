/*
 * Shows an outgoing plain-text message, makes its links tappable and prefixes the time with a sent
 * or read label in Thai or English. The holder is registered as its own click, long-click and
 * context-menu listener, and those handlers only consume long clicks and menu clicks.
 */
package com.evlenor.hellosuzuki.messageview;

import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Message;

import java.util.Locale;

public class TextOutcomingMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message>
        implements View.OnCreateContextMenuListener,
        View.OnClickListener,
        View.OnLongClickListener,
        MenuItem.OnMenuItemClickListener {

    public TextOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnCreateContextMenuListener(this);

        // Order matters here. Setting the listener makes the text long-clickable, so
        // setLongClickable(false) has to follow it to undo that.
        TextView messageText = (TextView) itemView.findViewById(R.id.messageText);
        messageText.setOnLongClickListener(this);
        messageText.setLongClickable(false);

    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // Runs after the base bind, which sets the message text that the links are found in.
        Linkify.addLinks(text, Linkify.ALL);

        // The time is left empty for any status other than "delivered" or "read", or for any
        // language other than "th" or "en". For example, "read" in English at "18:40" gives "Read
        // 18:40". getStatus must not return null.
        String timeTxt = "";
        if(message.getStatus().equals("delivered")) {
            if (Locale.getDefault().getLanguage().equals("th")) {
                timeTxt = "ส่ง " + time.getText();
            }
            if (Locale.getDefault().getLanguage().equals("en")) {
                timeTxt = "Sent " + time.getText();
            }
        } else if(message.getStatus().equals("read")) {
            if (Locale.getDefault().getLanguage().equals("th")) {
                timeTxt = "อ่าน " + time.getText();
            }
            if (Locale.getDefault().getLanguage().equals("en")) {
                timeTxt = "Read " + time.getText();
            }
        }
        time.setText(timeTxt);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns true to consume the long click, which keeps Android from opening a context menu for
     * it.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

/*
 * Shows an incoming plain-text message and makes its links tappable. The holder registers itself
 * as the row's click, long-click and context-menu listener. Its handlers do nothing except report
 * long clicks and menu clicks as handled.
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

public class TextIncomingMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message>
        implements View.OnCreateContextMenuListener,
        View.OnClickListener,
        View.OnLongClickListener,
        MenuItem.OnMenuItemClickListener {

    public TextIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnCreateContextMenuListener(this);

        // setOnLongClickListener makes a view long-clickable, so setLongClickable(false) must come
        // after it to turn that off again. Swapping the two lines would leave the text
        // long-clickable.
        TextView messageText = (TextView) itemView.findViewById(R.id.messageText);
        messageText.setOnLongClickListener(this);
        messageText.setLongClickable(false);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // Links are added after the base bind because that is where the message text is set.
        // Linkify.ALL covers web, email, phone and map addresses.
        Linkify.addLinks(text, Linkify.ALL);
        time.setText(time.getText());
    }

    /**
     * Adds no menu items.
     */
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
     * Returning true marks the long click as handled, so Android does not go on to show a context
     * menu for it.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

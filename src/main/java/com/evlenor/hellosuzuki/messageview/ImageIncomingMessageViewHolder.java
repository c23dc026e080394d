/*
 * Binds incoming image chat messages through the chat library's base holder and registers itself
 * as the row's long-click and context-menu listener.
 */
package com.evlenor.hellosuzuki.messageview;

import android.view.ContextMenu;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.model.Message;

public class ImageIncomingMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> implements View.OnCreateContextMenuListener, View.OnLongClickListener {

    public ImageIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        itemView.setOnLongClickListener(this);
        itemView.setOnCreateContextMenuListener(this);

    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // The time label keeps the text the base holder's bind put there.
        time.setText(time.getText());
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
    }

    /**
     * Returning true consumes the long press, so the framework does not go on to open the context
     * menu; the menu callback adds no items anyway.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}

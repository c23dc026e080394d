/*
 * Shows an incoming video message as a still picture. After the base image bind, the image view is
 * loaded again from the video's picture URL. The holder listens for long clicks and context-menu
 * creation, consumes long clicks and adds no menu items.
 */
package com.evlenor.hellosuzuki.messageview;

import android.view.ContextMenu;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.model.Message;

public class VideoIncomingMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message>
        implements View.OnCreateContextMenuListener,
        View.OnLongClickListener{

    public VideoIncomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        itemView.setOnLongClickListener(this);
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        time.setText(time.getText());

        // The picture loads only when both the image view and the loader exist. In that case
        // getVideo must not return null.
        if(image != null && imageLoader != null) {
            imageLoader.loadImage(image, message.getVideo().getPictureUrl(), getPayloadForImageLoader(message));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }

    /**
     * Returning true consumes the long click, so Android shows no context menu for it.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

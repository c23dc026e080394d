/*
 * Binds outgoing image messages and replaces the time label with a status-prefixed time. The
 * message status picks a sent or read label, and the device language picks its Thai or English
 * wording.
 */
package com.evlenor.hellosuzuki.messageview;

import android.view.ContextMenu;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.model.Message;

import java.util.Locale;

public class ImageOutcomingMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<Message> implements View.OnCreateContextMenuListener, View.OnLongClickListener {

    public ImageOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        itemView.setOnLongClickListener(this);
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // Stays empty unless the status is delivered or read and the language is th or en. In
        // every other case the time label is cleared, so a device set to French shows no time at
        // all.
        String txtTime = "";
        // getStatus must be non-null, since equals is called on its result.
        if(message.getStatus().equals("delivered")) {
            if(Locale.getDefault().getLanguage().equals("th")) {
                txtTime = "\u0e2a\u0e48\u0e07 " + time.getText();
            }
            if(Locale.getDefault().getLanguage().equals("en")) {
                txtTime = "Sent " + time.getText();
            }
        }
        else if(message.getStatus().equals("read")) {
            if(Locale.getDefault().getLanguage().equals("th")) {
                txtTime = "\u0e2d\u0e48\u0e32\u0e19 " + time.getText();
            }
            if(Locale.getDefault().getLanguage().equals("en")) {
                txtTime = "Read " + time.getText();
            }
        }
        time.setText(txtTime);
    }

    @Override
    protected Object getPayloadForImageLoader(Message message) {
        return null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

/*
 * Shows an outgoing video message by reusing ChatKit's outgoing image holder. onBind lets the base
 * bind run first, then rewrites the time label with a status prefix for the current language, and
 * loads the video's picture URL into the image view as a thumbnail. The item consumes long clicks
 * and has an empty context-menu listener.
 */
package com.evlenor.hellosuzuki.messageview;

import android.view.ContextMenu;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.evlenor.hellosuzuki.model.Message;

import java.util.Locale;

public class VideoOutcomingMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<Message> implements View.OnCreateContextMenuListener, View.OnLongClickListener {


    public VideoOutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        itemView.setOnLongClickListener(this);
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // Starts empty, so a status other than delivered or read, or a language other than th or
        // en, leaves the time label blank; status "read" in English with time "10:30" gives "Read
        // 10:30".
        String messageStatus = "";
        if (message.getStatus().equals("delivered")) {
            if (Locale.getDefault().getLanguage().equals("th")) messageStatus += "ส่ง " + time.getText();
            if (Locale.getDefault().getLanguage().equals("en")) messageStatus += "Sent " + time.getText();
        } else if (message.getStatus().equals("read")) {
            if (Locale.getDefault().getLanguage().equals("th")) messageStatus += "อ่าน " + time.getText();
            if (Locale.getDefault().getLanguage().equals("en")) messageStatus += "Read " + time.getText();
        }
        // Must run after super.onBind, because the prefix is added to the time text that the base
        // bind set.
        time.setText(messageStatus);

        // Skipped when the layout has no image view or no loader was given; the loader gets the
        // null payload from getPayloadForImageLoader.
        if (image != null && imageLoader != null) {
            imageLoader.loadImage(image, message.getVideo().getPictureUrl(), getPayloadForImageLoader(message));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the long click as handled.
        return true;
    }

    @Override
    protected Object getPayloadForImageLoader(Message message) {
        return null;
    }
}

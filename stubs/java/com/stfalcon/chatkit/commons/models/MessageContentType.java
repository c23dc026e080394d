// Stand-in for ChatKit (com.github.stfalcon:chatkit): messages that carry content besides text.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    /** A message showing a picture; the image holders load getImageUrl() into their image view. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}

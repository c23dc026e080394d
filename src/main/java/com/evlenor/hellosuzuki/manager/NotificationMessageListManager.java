/*
 * Keeps one app-wide NotificationMessage list in memory for sharing between screens; getInstance
 * builds the holder lazily, and getNotificationMessages returns null until a list is set.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.NotificationMessage;

import java.util.ArrayList;

public class NotificationMessageListManager {

    private static NotificationMessageListManager instance;
    private Context mContext;

    public static NotificationMessageListManager getInstance(){
        if (instance == null) {
            instance = new NotificationMessageListManager();
        }
        return instance;
    }

    private ArrayList<NotificationMessage> notificationMessages;

    public ArrayList<NotificationMessage> getNotificationMessages() {
        return notificationMessages;
    }

    public void setNotificationMessages(ArrayList<NotificationMessage> notificationMessages) {
        this.notificationMessages = notificationMessages;
    }

    /**
     * Captures the context Contextor holds at first use, so Contextor must be ready before the
     * first getInstance call.
     */
    private NotificationMessageListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

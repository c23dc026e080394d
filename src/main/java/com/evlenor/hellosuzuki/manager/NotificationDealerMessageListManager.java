/*
 * Keeps one app-wide list of NotificationDealerMessage objects in memory so screens can share it;
 * getInstance creates the holder on first use, and the list stays null until
 * setNotificationDealerMessages is called.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.NotificationDealerMessage;

import java.util.ArrayList;

public class NotificationDealerMessageListManager {

    private static NotificationDealerMessageListManager instance;
    private Context mContext;

    public static NotificationDealerMessageListManager getInstance(){
        if (instance == null) {
            instance = new NotificationDealerMessageListManager();
        }
        return instance;
    }

    private ArrayList<NotificationDealerMessage> notificationDealerMessages;

    public ArrayList<NotificationDealerMessage> getNotificationDealerMessages() {
        return notificationDealerMessages;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to it are visible through the
     * getter.
     */
    public void setNotificationDealerMessages(ArrayList<NotificationDealerMessage> notificationDealerMessages) {
        this.notificationDealerMessages = notificationDealerMessages;
    }

    private NotificationDealerMessageListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

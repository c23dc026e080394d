/*
 * Keeps one app-wide UserChat list in memory for sharing between screens; the holder is created on
 * the first getInstance call, and getUserChats returns null until setUserChats runs.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.UserChat;

import java.util.ArrayList;

public class ContactListManager {

    private static ContactListManager instance;
    private Context mContext;

    public static ContactListManager getInstance(){
        if (instance == null) {
            instance = new ContactListManager();
        }
        return instance;
    }

    private ArrayList<UserChat> userChats;

    public ArrayList<UserChat> getUserChats() {
        return userChats;
    }

    public void setUserChats(ArrayList<UserChat> userChats) {
        this.userChats = userChats;
    }

    /**
     * Captures the context Contextor holds at first use, so Contextor must be ready before that.
     */
    private ContactListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

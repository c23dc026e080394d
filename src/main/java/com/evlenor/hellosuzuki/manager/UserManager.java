package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.User;

/**
 * Lazy singleton that keeps the user signed in during this run, by reference.
 */
public class UserManager {

    private static UserManager instance;
    private Context mContext;

    public static UserManager getInstance(){
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private User users;

    public void setUsers(User users) {
        this.users = users;
    }

    private UserManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

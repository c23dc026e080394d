/*
 * Keeps the app-wide Recent list in memory; RecentFragment.getRecents stores its live list here,
 * and the fragment's item click reads rows back by position.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Recent;

import java.util.ArrayList;

public class RecentListManager {

    private static RecentListManager instance;
    private Context mContext;

    public static RecentListManager getInstance(){
        if (instance == null) {
            instance = new RecentListManager();
        }
        return instance;
    }

    private ArrayList<Recent> recents;

    public ArrayList<Recent> getRecents() {
        return recents;
    }

    /**
     * Keeps the reference, so refills of the caller's list show here without another call.
     */
    public void setRecents(ArrayList<Recent> recents) {
        this.recents = recents;
    }

    private RecentListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

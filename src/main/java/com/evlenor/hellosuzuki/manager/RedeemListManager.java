/*
 * Keeps one app-wide Redeem list in memory so screens can share it; getInstance creates the holder
 * on first use, and getRedeems returns null until setRedeems runs.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Redeem;

import java.util.ArrayList;

public class RedeemListManager {

    private static RedeemListManager instance;
    private Context mContext;

    public static RedeemListManager getInstance(){
        if (instance == null) {
            instance = new RedeemListManager();
        }
        return instance;
    }

    private ArrayList<Redeem> redeems;

    public ArrayList<Redeem> getRedeems() {
        return redeems;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setRedeems(ArrayList<Redeem> redeems) {
        this.redeems = redeems;
    }

    private RedeemListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

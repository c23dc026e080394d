package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Dealer;

import java.util.ArrayList;

/**
 * Lazy singleton that holds the caller's list by reference. getDealers returns null until
 * setDealers is called. The dealer screens put their filtered list here and look rows up in it by
 * position.
 */
public class DealerListManager {

    private static DealerListManager instance;
    private Context mContext;

    public static DealerListManager getInstance(){
        if (instance == null) {
            instance = new DealerListManager();
        }
        return instance;
    }

    private ArrayList<Dealer> dealers;

    public ArrayList<Dealer> getDealers() {
        return dealers;
    }

    public void setDealers(ArrayList<Dealer> dealers) {
        this.dealers = dealers;
    }

    private DealerListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

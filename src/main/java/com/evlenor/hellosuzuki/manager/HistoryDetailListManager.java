/*
 * Keeps one app-wide HistoryDetail list in memory for sharing between screens; getInstance builds
 * the holder lazily, and getHistoryDetails returns null until setHistoryDetails runs.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.HistoryDetail;

import java.util.ArrayList;

public class HistoryDetailListManager {

    private static HistoryDetailListManager instance;
    private Context mContext;

    public static HistoryDetailListManager getInstance(){
        if (instance == null) {
            instance = new HistoryDetailListManager();
        }
        return instance;
    }

    private ArrayList<HistoryDetail> historyDetails;

    public ArrayList<HistoryDetail> getHistoryDetails() {
        return historyDetails;
    }

    public void setHistoryDetails(ArrayList<HistoryDetail> historyDetails) {
        this.historyDetails = historyDetails;
    }

    /**
     * Captures the context Contextor returns at first use, so Contextor must be set up before the
     * first getInstance call.
     */
    private HistoryDetailListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

/*
 * Keeps one app-wide HistoryDate list in memory so screens can share it; the holder is created on
 * the first getInstance call, and the list is null until setHistoryDates stores one.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.HistoryDate;

import java.util.ArrayList;

public class HistoryDateListManager {

    private static HistoryDateListManager instance;
    private Context mContext;

    public static HistoryDateListManager getInstance(){
        if (instance == null) {
            instance = new HistoryDateListManager();
        }
        return instance;
    }

    private ArrayList<HistoryDate> historyDates;

    public ArrayList<HistoryDate> getHistoryDates() {
        return historyDates;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through the
     * getter.
     */
    public void setHistoryDates(ArrayList<HistoryDate> historyDates) {
        this.historyDates = historyDates;
    }

    private HistoryDateListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

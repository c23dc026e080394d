/*
 * Keeps one shared list of Timeline objects in a lazily built singleton. setTimelines stores the
 * caller's list reference as it is, and getTimelines returns that same reference, or null until a
 * list has been set.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Timeline;

import java.util.ArrayList;

public class TimelineListManager {
    private static TimelineListManager instance = null;
    private Context mContext;
    private ArrayList<Timeline> timelines;

    public static TimelineListManager getInstance() {
        if(instance == null) {
            instance = new TimelineListManager();
        }
        return instance;
    }
    private TimelineListManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public ArrayList<Timeline> getTimelines() {
        return timelines;
    }

    public void setTimelines(ArrayList<Timeline> timelines) {
        this.timelines = timelines;
    }
}

/*
 * Keeps one app-wide JobType list in memory so screens can share it; getInstance creates the
 * holder on first use, and the list stays null until setJobTypes is called.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.JobType;

import java.util.ArrayList;

public class JobTypeListManager {

    private static JobTypeListManager instance;
    private Context mContext;

    public static JobTypeListManager getInstance(){
        if (instance == null) {
            instance = new JobTypeListManager();
        }
        return instance;
    }

    private ArrayList<JobType> jobTypes;

    public ArrayList<JobType> getJobTypes() {
        return jobTypes;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setJobTypes(ArrayList<JobType> jobTypes) {
        this.jobTypes = jobTypes;
    }

    private JobTypeListManager() {
        mContext = Contextor.getInstance().getContext();
    }

}

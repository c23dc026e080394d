package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

/**
 * One slot from the booking service, {"startTime": "HH:mm", "endTime": "HH:mm", "bay": "1"}. The
 * bay comes as text holding the bay number.
 */
public class Timeslot {

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("bay")
    private String bay;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBay() {
        return bay;
    }
}

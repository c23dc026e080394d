package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the reply to getTimeslots here: {"status": 200, "timeslots": [Timeslot, ...]}, the
 * free slots on the asked date. Error replies carry only the status.
 */
public class Timeslots {

    @SerializedName("status")
    private Integer status;

    @SerializedName("timeslots")
    private List<Timeslot> timeslots;

    public Integer getStatus() {
        return status;
    }

    public List<Timeslot> getTimeslots() {
        return timeslots;
    }
}

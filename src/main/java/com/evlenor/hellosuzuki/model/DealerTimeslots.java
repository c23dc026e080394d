package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the reply to getDealerServiceBooking here: {"status": 200, "bays": ["1", "2"],
 * "timeslots": [Timeslot, ...]}, a dealer's bays and the slots already booked in them on the asked
 * date. Error replies carry only the status.
 */
public class DealerTimeslots {

    @SerializedName("status")
    private Integer status;

    @SerializedName("bays")
    private String[] bays;

    @SerializedName("timeslots")
    private List<Timeslot> timeslots;

    public Integer getStatus() {
        return status;
    }

    public String[] getBays() {
        return bays;
    }

    public List<Timeslot> getTimeslots() {
        return timeslots;
    }
}

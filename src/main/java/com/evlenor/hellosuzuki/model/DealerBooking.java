package com.evlenor.hellosuzuki.model;

/**
 * One booked block in the dealer's bay table: the bay row it sits in (rows start at 1), its start
 * and end as two-digit hour and minute strings, and whether it was booked through this app.
 */
public class DealerBooking {

    private String id;
    private int bay;
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;
    private boolean fromHello;

    public DealerBooking(String id, int bay, String startHour, String startMinute, String endHour, String endMinute, boolean fromHello) {
        this.id = id;
        this.bay = bay;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.fromHello = fromHello;
    }

    public int getBay() {
        return bay;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public String getEndHour() {
        return endHour;
    }

    public String getEndMinute() {
        return endMinute;
    }

    public boolean isFromHello() {
        return fromHello;
    }
}

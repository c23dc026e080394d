package com.evlenor.hellosuzuki.timetable;

/**
 * A time of day in 24-hour form, e.g. new Time(13, 30) for half past one in the afternoon.
 */
public class Time {

    private int hour;
    private int minute;

    public Time(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}

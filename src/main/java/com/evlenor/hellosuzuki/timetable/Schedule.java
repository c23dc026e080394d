package com.evlenor.hellosuzuki.timetable;

/**
 * One booking shown on a TimetableView: a bay (1 for the first row) and a start and end time.
 * displayRed marks it in red instead of the normal booked colour.
 */
public class Schedule {

    private int bay;
    private Time startTime;
    private Time endTime;
    private String bookingNumber = "";
    private String licensePlate = "";
    private boolean displayRed;

    public Schedule() {
    }

    public int getBay() {
        return bay;
    }

    public void setBay(int bay) {
        this.bay = bay;
    }

    public Time getStartTime() {
        return startTime;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    public Time getEndTime() {
        return endTime;
    }

    public void setEndTime(Time endTime) {
        this.endTime = endTime;
    }

    public String getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public boolean isDisplayRed() {
        return displayRed;
    }

    public void setDisplayRed(boolean displayRed) {
        this.displayRed = displayRed;
    }
}

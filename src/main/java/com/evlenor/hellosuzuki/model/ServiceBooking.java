/*
 * Holds one service appointment: its date and times, bay, dealer, customer name and phone, vehicle
 * plate and VIN, operation type and booking number. An object is built either from all eighteen
 * values directly, or by parsing a JSON object string whose keys match the field names. The
 * SerializedName annotations give Gson the same key-to-field mapping, so Gson and the String
 * constructor read the same JSON shape. A parse failure is caught and logged instead of being
 * thrown, so the caller receives an object that may be partly filled or empty.
 */
package com.evlenor.hellosuzuki.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBooking implements Serializable {

    /**
     * Each SerializedName key here equals both the Java field name and the key read by the String
     * constructor; changing one without the others splits Gson parsing from manual parsing.
     */
    @SerializedName("appointmentDate")
    private String appointmentDate;

    @SerializedName("appointmentDisplayDate")
    private String appointmentDisplayDate;

    @SerializedName("appointmentStartTime")
    private String appointmentStartTime;

    @SerializedName("appointmentEndTime")
    private String appointmentEndTime;

    @SerializedName("bay")
    private String bay;

    @SerializedName("dealerCode")
    private String dealerCode;

    @SerializedName("dealerNameEn")
    private String dealerNameEn;

    @SerializedName("dealerNameTh")
    private String dealerNameTh;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("licensePlate")
    private String licensePlate;

    @SerializedName("note")
    private String note;

    @SerializedName("opTypeCode")
    private String opTypeCode;

    @SerializedName("opTypeDetailEn")
    private String opTypeDetailEn;

    @SerializedName("opTypeDetailTh")
    private String opTypeDetailTh;

    @SerializedName("vinNumber")
    private String vinNumber;

    @SerializedName("phone")
    private String phone;

    @SerializedName("bookingNumber")
    private String bookingNumber;

    /**
     * Stores all eighteen arguments as given, with no checks.
     */
    public ServiceBooking(String appointmentDate, String appointmentDisplayDate, String appointmentStartTime, String appointmentEndTime, String bay, String dealerCode, String dealerNameEn, String dealerNameTh, String firstName, String lastName, String licensePlate, String note, String opTypeCode, String opTypeDetailEn, String opTypeDetailTh, String vinNumber, String phone, String bookingNumber) {
        this.appointmentDate = appointmentDate;
        this.appointmentDisplayDate = appointmentDisplayDate;
        this.appointmentStartTime = appointmentStartTime;
        this.appointmentEndTime = appointmentEndTime;
        this.bay = bay;
        this.dealerCode = dealerCode;
        this.dealerNameEn = dealerNameEn;
        this.dealerNameTh = dealerNameTh;
        this.firstName = firstName;
        this.lastName = lastName;
        this.licensePlate = licensePlate;
        this.note = note;
        this.opTypeCode = opTypeCode;
        this.opTypeDetailEn = opTypeDetailEn;
        this.opTypeDetailTh = opTypeDetailTh;
        this.vinNumber = vinNumber;
        this.phone = phone;
        this.bookingNumber = bookingNumber;
    }

    /**
     * Reads every field with JSONObject.getString, which turns numbers and booleans into their
     * text but throws when a key is missing. No exception reaches the caller: a JSONException is
     * caught and logged, and the object is returned as is.
     */
    public ServiceBooking(String objResponse) {
        try {
            // If the text is not a valid JSON object, this throws before any field is set, so
            // every field stays null.
            JSONObject obj = new JSONObject(objResponse);
            // Fields are assigned in this order and the first missing key stops the rest. For
            // example, parsing {"appointmentDate":"d"} sets appointmentDate, then fails on
            // appointmentDisplayDate, leaving it and all sixteen later fields null.
            this.appointmentDate = obj.getString("appointmentDate");
            this.appointmentDisplayDate = obj.getString("appointmentDisplayDate");
            this.appointmentStartTime = obj.getString("appointmentStartTime");
            this.appointmentEndTime = obj.getString("appointmentEndTime");
            this.bay = obj.getString("bay");
            this.dealerCode = obj.getString("dealerCode");
            this.dealerNameEn = obj.getString("dealerNameEn");
            this.dealerNameTh = obj.getString("dealerNameTh");
            this.firstName = obj.getString("firstName");
            this.lastName = obj.getString("lastName");
            this.licensePlate = obj.getString("licensePlate");
            this.note = obj.getString("note");
            this.opTypeCode = obj.getString("opTypeCode");
            this.opTypeDetailEn = obj.getString("opTypeDetailEn");
            this.opTypeDetailTh = obj.getString("opTypeDetailTh");
            this.vinNumber = obj.getString("vinNumber");
            this.phone = obj.getString("phone");
            // bookingNumber is read last, so it is set only when every earlier key was present.
            this.bookingNumber = obj.getString("bookingNumber");
        } catch (JSONException e) {
            // The exception is printed and logged with its message only; callers have to check
            // fields for null to detect a failed parse.
            e.printStackTrace();
            Log.d("AAA", "ServiceBooking ERROR::" + e.getMessage());
        }

    }

    /**
     * Any getter may return null after the String constructor, depending on how far parsing got.
     */
    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentDisplayDate() {
        return appointmentDisplayDate;
    }

    public void setAppointmentDisplayDate(String appointmentDisplayDate) {
        this.appointmentDisplayDate = appointmentDisplayDate;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(String appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public String getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public void setAppointmentEndTime(String appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public String getBay() {
        return bay;
    }

    public void setBay(String bay) {
        this.bay = bay;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerNameEn() {
        return dealerNameEn;
    }

    public void setDealerNameEn(String dealerNameEn) {
        this.dealerNameEn = dealerNameEn;
    }

    public String getDealerNameTh() {
        return dealerNameTh;
    }

    public void setDealerNameTh(String dealerNameTh) {
        this.dealerNameTh = dealerNameTh;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOpTypeCode() {
        return opTypeCode;
    }

    public void setOpTypeCode(String opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public String getOpTypeDetailEn() {
        return opTypeDetailEn;
    }

    public void setOpTypeDetailEn(String opTypeDetailEn) {
        this.opTypeDetailEn = opTypeDetailEn;
    }

    public String getOpTypeDetailTh() {
        return opTypeDetailTh;
    }

    public void setOpTypeDetailTh(String opTypeDetailTh) {
        this.opTypeDetailTh = opTypeDetailTh;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }
}

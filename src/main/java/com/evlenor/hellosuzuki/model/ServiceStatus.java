/*
 * Holds the status of one service job: car model, dealer, finish date and time, customer name, job
 * number, plate, operation type, status text and VIN. It is built either from all thirteen values
 * or by parsing a JSON object string whose keys match the field names, which are also the
 * SerializedName keys Gson uses. A parse failure is caught inside the String constructor, so
 * callers may get an object with some or all fields left null.
 */
package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStatus implements Serializable {
    /**
     * Each key here equals the field name and the key read by the String constructor; keep all
     * three in step when renaming.
     */
    @SerializedName("carModel")
    private String carModel;

    @SerializedName("dealerCode")
    private String dealerCode;

    @SerializedName("dealerNameEn")
    private String dealerNameEn;

    @SerializedName("dealerNameTh")
    private String dealerNameTh;

    @SerializedName("finishDate")
    private String finishDate;

    @SerializedName("finishTime")
    private String finishTime;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("jobNo")
    private String jobNo;

    @SerializedName("licensePlate")
    private String licensePlate;

    @SerializedName("opType")
    private String opType;

    @SerializedName("status")
    private String status;

    @SerializedName("vinNumber")
    private String vinNumber;


    /**
     * Stores all thirteen arguments as given, with no checks.
     */
    public ServiceStatus(String carModel, String dealerCode, String dealerNameEn, String dealerNameTh, String finishDate, String finishTime, String firstName, String lastName, String jobNo, String licensePlate, String opType, String status, String vinNumber) {
        this.carModel = carModel;
        this.dealerCode = dealerCode;
        this.dealerNameEn = dealerNameEn;
        this.dealerNameTh = dealerNameTh;
        this.finishDate = finishDate;
        this.finishTime = finishTime;
        this.firstName = firstName;
        this.lastName = lastName;
        this.jobNo = jobNo;
        this.licensePlate = licensePlate;
        this.opType = opType;
        this.status = status;
        this.vinNumber = vinNumber;
    }

    /**
     * Reads each field with getString, which turns numbers and booleans into text and throws on a
     * missing key. The exception is caught here and only its stack trace is printed, so nothing
     * reaches the caller.
     */
    public ServiceStatus(String objString) {
        try {
            // Text that is not a valid JSON object fails here, before any field is set, leaving
            // all thirteen fields null.
            JSONObject obj = new JSONObject(objString);
            // Assignment follows this order, so a missing key stops every later read. For example,
            // JSON holding only carModel and dealerCode fills those two and fails on dealerNameEn,
            // leaving the other eleven null.
            this.carModel = obj.getString("carModel");
            this.dealerCode = obj.getString("dealerCode");
            this.dealerNameEn = obj.getString("dealerNameEn");
            this.dealerNameTh = obj.getString("dealerNameTh");
            this.finishDate = obj.getString("finishDate");
            this.finishTime = obj.getString("finishTime");
            this.firstName = obj.getString("firstName");
            this.lastName = obj.getString("lastName");
            this.jobNo = obj.getString("jobNo");
            this.licensePlate = obj.getString("licensePlate");
            this.opType = obj.getString("opType");
            this.status = obj.getString("status");
            // vinNumber is read last, so it is non-null only when every key was present.
            this.vinNumber = obj.getString("vinNumber");
        } catch (JSONException e) {
            // Only the stack trace is printed; no flag records the failure, so callers detect it
            // by checking fields for null.
            e.printStackTrace();
        }
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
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

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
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

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    /**
     * Returns the status text exactly as received; this class does not check it against any fixed
     * set of values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }
}

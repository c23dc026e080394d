/*
 * Holds one registered car: chassis number and photo, model, plate, Thai and English insurance
 * details with type and dates, service-history arrays, default and active flags, and a timestamp.
 * It is built either from every field or by parsing a JSON string. Parsing always sets
 * servicePrice and servicePoint to empty arrays and turns the date, tax number and dealer values
 * into string arrays through Utils.jsonArrayToStringArray. Serializable so a car can be passed as
 * one value.
 */
package com.evlenor.hellosuzuki.model;

import com.evlenor.hellosuzuki.util.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Car implements Serializable{
    String chassisNumber;
    String chassisPhoto;
    String carModel;
    String licensePlate;
    String insuranceId;
    String insuranceNameTh;
    String insuranceNameEn;
    String insuranceType;
    String insuranceStartDate;
    String insuranceEndDate;
    /**
     * Each history list is held as a separate array, and nothing in this class checks that their
     * lengths agree.
     */
    Double[] servicePrice;
    Integer[] servicePoint;
    String[] serviceDate;
    String[] serviceTaxNo;
    String[] serviceDealer;
    /**
     * Boxed, so it is null until set; the JSON constructor reads it with getBoolean.
     */
    Boolean carDefault;
    Boolean isActive;
    String carTimestamp;

    /**
     * Arrays are stored by reference, so later changes made by the caller to those arrays show
     * through the getters.
     */
    public Car(String chassisNumber, String chassisPhoto, String carModel, String licensePlate, String insuranceId, String insuranceNameTh, String insuranceNameEn, String insuranceType, String insuranceStartDate, String insuranceEndDate, Double[] servicePrice, Integer[] servicePoint, String[] serviceDate, String[] serviceTaxNo, String[] serviceDealer, Boolean carDefault, Boolean isActive, String carTimestamp) {
        this.chassisNumber = chassisNumber;
        this.chassisPhoto = chassisPhoto;
        this.carModel = carModel;
        this.licensePlate = licensePlate;
        this.insuranceId = insuranceId;
        this.insuranceNameTh = insuranceNameTh;
        this.insuranceNameEn = insuranceNameEn;
        this.insuranceType = insuranceType;
        this.insuranceStartDate = insuranceStartDate;
        this.insuranceEndDate = insuranceEndDate;
        this.servicePrice = servicePrice;
        this.servicePoint = servicePoint;
        this.serviceDate = serviceDate;
        this.serviceTaxNo = serviceTaxNo;
        this.serviceDealer = serviceDealer;
        this.carDefault = carDefault;
        this.isActive = isActive;
        this.carTimestamp = carTimestamp;
    }

    public Car() {
    }

    /**
     * Reads keys in order. A missing key or a wrong type throws a JSONException that is caught and
     * printed, leaving every field after the failing key null, so a partly built Car comes back
     * instead of an error.
     */
    public Car(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            this.chassisNumber = jsonObject.getString("chassisNumber");
            this.chassisPhoto = jsonObject.getString("chassisPhoto");
            this.carModel = jsonObject.getString("carModel");
            this.licensePlate = jsonObject.getString("licensePlate");
            this.insuranceId = jsonObject.getString("insuranceId");
            this.insuranceNameTh = jsonObject.getString("insuranceNameTh");
            this.insuranceNameEn = jsonObject.getString("insuranceNameEn");
            this.insuranceType = jsonObject.getString("insuranceType");
            this.insuranceStartDate = jsonObject.getString("insuranceStartDate");
            this.insuranceEndDate = jsonObject.getString("insuranceEndDate");
            // Set regardless of the JSON, so any Car parsed here has zero-length price and point
            // arrays, never null ones, if parsing gets this far.
            this.servicePrice = new Double[]{};
            this.servicePoint = new Integer[]{};
            // Takes the value with getString and passes that text to Utils.jsonArrayToStringArray;
            // the same is done for tax numbers and dealers.
            this.serviceDate = Utils.jsonArrayToStringArray(jsonObject.getString("serviceDate"));
            this.serviceTaxNo = Utils.jsonArrayToStringArray(jsonObject.getString("serviceTaxNo"));
            this.serviceDealer = Utils.jsonArrayToStringArray(jsonObject.getString("serviceDealer"));
            this.carDefault = jsonObject.getBoolean("carDefault");
            this.isActive = jsonObject.getBoolean("isActive");
            this.carTimestamp = jsonObject.getString("carTimestamp");


        } catch (JSONException e) {
            // Only printed; the caller cannot tell a failed parse from a full one except by
            // finding null fields.
            e.printStackTrace();
        }
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getChassisPhoto() {
        return chassisPhoto;
    }

    public void setChassisPhoto(String chassisPhoto) {
        this.chassisPhoto = chassisPhoto;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsuranceNameTh() {
        return insuranceNameTh;
    }

    public void setInsuranceNameTh(String insuranceNameTh) {
        this.insuranceNameTh = insuranceNameTh;
    }

    public String getInsuranceNameEn() {
        return insuranceNameEn;
    }

    public void setInsuranceNameEn(String insuranceNameEn) {
        this.insuranceNameEn = insuranceNameEn;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getInsuranceStartDate() {
        return insuranceStartDate;
    }

    public void setInsuranceStartDate(String insuranceStartDate) {
        this.insuranceStartDate = insuranceStartDate;
    }

    public String getInsuranceEndDate() {
        return insuranceEndDate;
    }

    public void setInsuranceEndDate(String insuranceEndDate) {
        this.insuranceEndDate = insuranceEndDate;
    }

    /**
     * Returns the held array itself, so writing into it changes this Car.
     */
    public Double[] getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Double[] servicePrice) {
        this.servicePrice = servicePrice;
    }

    public Integer[] getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(Integer[] servicePoint) {
        this.servicePoint = servicePoint;
    }

    public String[] getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String[] serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String[] getServiceTaxNo() {
        return serviceTaxNo;
    }

    public void setServiceTaxNo(String[] serviceTaxNo) {
        this.serviceTaxNo = serviceTaxNo;
    }

    public String[] getServiceDealer() {
        return serviceDealer;
    }

    public void setServiceDealer(String[] serviceDealer) {
        this.serviceDealer = serviceDealer;
    }

    public Boolean getCarDefault() {
        return carDefault;
    }

    public void setCarDefault(Boolean carDefault) {
        this.carDefault = carDefault;
    }

    /**
     * Null when the car was made by the no-argument constructor or when parsing stopped before
     * "isActive".
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    /**
     * The timestamp is kept as the raw string from the JSON.
     */
    public String getCarTimestamp() {
        return carTimestamp;
    }

    public void setCarTimestamp(String carTimestamp) {
        this.carTimestamp = carTimestamp;
    }
}

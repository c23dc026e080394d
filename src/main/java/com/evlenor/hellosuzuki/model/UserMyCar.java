/*
 * Holds one car-ownership record as strings: customer name and email, dealer names and id, model,
 * licence plate, rank, delivery date and status code. The @SerializedName annotations tie each
 * field to an upper-case JSON key, so Gson reads and writes the record using those keys while Java
 * code uses the getters and setters. Values are kept exactly as given, with no parsing or checks.
 */
package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class is Serializable and every field is a String, so Java serialization handles the whole
 * record without extra code.
 */
public class UserMyCar implements Serializable {

    /**
     * Gson matches on the annotated name, so input that spells CUSTOMER_NAME with a different key
     * or casing leaves this field null. The same holds for every annotated field.
     */
    @SerializedName("CUSTOMER_NAME")
    private String customerName;

    @SerializedName("CUSTOMER_LAST_NAME")
    private String customerLastName;

    @SerializedName("CUSTOMER_EMAIL")
    private String customerEmail;

    @SerializedName("DEALER_NAME_TH")
    private String dealerNameTh;

    @SerializedName("DEALER_NAME_EN")
    private String dealerNameEn;

    @SerializedName("MODEL_FULLNAME")
    private String modelFullname;

    @SerializedName("DEALER_ID")
    private String dealerId;

    @SerializedName("LICENSE_PLATE")
    private String licensePlate;

    /**
     * Rank, delivery date and status code are kept as raw strings, so any ordering, date parsing
     * or status comparison is left to the caller.
     */
    @SerializedName("RANK")
    private String rank;

    @SerializedName("DELIVERY_DATE")
    private String deliveryDate;

    @SerializedName("STATUS_CODE")
    private String statusCode;


    /**
     * The constructor takes values in the order the fields are declared. Every argument is a
     * String, so swapped arguments still compile without error.
     */
    public UserMyCar(String customerName, String customerLastName, String customerEmail, String dealerNameTh, String dealerNameEn, String modelFullname, String dealerId, String licensePlate, String rank, String deliveryDate, String statusCode) {
        this.customerName = customerName;
        this.customerLastName = customerLastName;
        this.customerEmail = customerEmail;
        this.dealerNameTh = dealerNameTh;
        this.dealerNameEn = dealerNameEn;
        this.modelFullname = modelFullname;
        this.dealerId = dealerId;
        this.licensePlate = licensePlate;
        this.rank = rank;
        this.deliveryDate = deliveryDate;
        this.statusCode = statusCode;
    }


    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getDealerNameTh() {
        return dealerNameTh;
    }

    public void setDealerNameTh(String dealerNameTh) {
        this.dealerNameTh = dealerNameTh;
    }

    public String getDealerNameEn() {
        return dealerNameEn;
    }

    public void setDealerNameEn(String dealerNameEn) {
        this.dealerNameEn = dealerNameEn;
    }

    public String getModelFullname() {
        return modelFullname;
    }

    public void setModelFullname(String modelFullname) {
        this.modelFullname = modelFullname;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}

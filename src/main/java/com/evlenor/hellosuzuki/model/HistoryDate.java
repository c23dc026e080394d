/*
 * Holds one service-history job entry read with Gson. Each @SerializedName gives the JSON key that
 * the field is read from and written to, so field names can differ from keys: "DealerId" fills
 * dealerCode and "TotPrice" fills price. Mileage and amounts are boxed Doubles that stay null when
 * a key is absent. Gson fills the fields by reflection, so the constructor is only for building
 * entries in code.
 */
package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryDate implements Serializable {

    /**
     * Renaming a Java field is harmless to the JSON mapping while its annotation stays, but
     * changing an annotation value changes the key that is matched.
     */
    @SerializedName("Vin")
    private String vin;
    /**
     * The "DealerId" key is stored in dealerCode.
     */
    @SerializedName("DealerId")
    private String dealerCode;
    /**
     * "DealerName" fills the Thai name and "DealerNameEng" the English one.
     */
    @SerializedName("DealerName")
    private String dealerNameTh;
    @SerializedName("DealerNameEng")
    private String dealerNameEn;
    @SerializedName("Mileage")
    private Double mileage;
    /**
     * The date is kept as the received string and is not parsed.
     */
    @SerializedName("OpenJobDate")
    private String openJobDate;
    @SerializedName("OpenJobNo")
    private String openJobNo;
    @SerializedName("ChargeGroup")
    private String chargeGroup;
    /**
     * The key is "OptypeCode" with a lowercase t, and it must match the JSON exactly.
     */
    @SerializedName("OptypeCode")
    private String opTypeCode;
    @SerializedName("OptypeName")
    private String opTypeName;
    /**
     * TotalAll, TotPrice and VatPrice are each stored as received; nothing in this class works out
     * one from the others.
     */
    @SerializedName("TotalAll")
    private Double totalAll;
    @SerializedName("TotPrice")
    private Double price;
    @SerializedName("VatPrice")
    private Double vat;

    /**
     * Arguments follow the field order, with price before vat; both are Double, so swapping them
     * still compiles.
     */
    public HistoryDate(String vin, String dealerCode, String dealerNameTh, String dealerNameEn, Double mileage, String openJobDate, String openJobNo, String chargeGroup, String opTypeCode, String opTypeName, Double totalAll, Double price, Double vat) {
        this.vin = vin;
        this.dealerCode = dealerCode;
        this.dealerNameTh = dealerNameTh;
        this.dealerNameEn = dealerNameEn;
        this.mileage = mileage;
        this.openJobDate = openJobDate;
        this.openJobNo = openJobNo;
        this.chargeGroup = chargeGroup;
        this.opTypeCode = opTypeCode;
        this.opTypeName = opTypeName;
        this.totalAll = totalAll;
        this.price = price;
        this.vat = vat;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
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

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public String getOpenJobDate() {
        return openJobDate;
    }

    public void setOpenJobDate(String openJobDate) {
        this.openJobDate = openJobDate;
    }

    public String getOpenJobNo() {
        return openJobNo;
    }

    public String getChargeGroup() {
        return chargeGroup;
    }

    public void setChargeGroup(String chargeGroup) {
        this.chargeGroup = chargeGroup;
    }

    public void setOpenJobNo(String openJobNo) {
        this.openJobNo = openJobNo;
    }

    public String getOpTypeCode() {
        return opTypeCode;
    }

    public void setOpTypeCode(String opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public String getOpTypeName() {
        return opTypeName;
    }

    public void setOpTypeName(String opTypeName) {
        this.opTypeName = opTypeName;
    }

    public Double getTotalAll() {
        return totalAll;
    }

    public void setTotalAll(Double totalAll) {
        this.totalAll = totalAll;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }
}

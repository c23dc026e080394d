/*
 * Holds one line item of a service job history record. It is filled either through the
 * all-argument constructor or by Gson, which matches each field to the JSON key named in its
 * SerializedName annotation rather than to the field name. Numbers are nullable Double and text is
 * String, so a key absent from the payload leaves its field null, and callers must check before
 * unboxing. Being Serializable, a whole instance can be passed along as long as its field types
 * stay serializable. The getters and setters only read and write fields; no total or price is
 * computed here.
 */
package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryDetail implements Serializable {
    /**
     * The JSON key is "DealerId" while the field and accessors say dealer code; renaming the field
     * is harmless, but changing the annotation value stops Gson from filling it.
     */
    @SerializedName("DealerId") private String dealerCode;
    @SerializedName("OpenJobNo") private String openJobNo;
    @SerializedName("TranCode") private String tranCode;
    @SerializedName("TranDesc") private String tranDescTh;
    @SerializedName("TranDescEng") private String tranDescEn;
    @SerializedName("TranType") private String tranType;
    /**
     * Bound to the JSON key "Qty", so opTypeCode and its accessors carry whatever number that key
     * holds, as a Double.
     */
    @SerializedName("Qty") private Double opTypeCode;
    @SerializedName("UnitSale") private Double unitSale;
    @SerializedName("DiscountRate") private Double discountRate;
    /**
     * NetPrice, UnitSale and DiscountRate are stored exactly as sent; nothing here derives one
     * from the others, so they stay consistent only if the source is.
     */
    @SerializedName("NetPrice") private Double netPrice;
    @SerializedName("ChargeType") private String chargeType;
    /**
     * Kept as the raw string from the payload; no conversion to a boolean is made anywhere in this
     * class.
     */
    @SerializedName("IsSuggest") private String isSuggest;
    /**
     * The keys "TotLb" and "TotPart" fill totalLabour and totalPart.
     */
    @SerializedName("TotLb") private Double totalLabour;
    @SerializedName("TotPart") private Double totalPart;

    /**
     * Argument order matters because neighbours share types: opTypeCode comes after tranType and
     * before unitSale, and four Doubles run in a row, so swapped arguments still compile.
     */
    public HistoryDetail(String dealerCode, String openJobNo, String tranCode, String tranDescTh, String tranDescEn, String tranType, Double opTypeCode, Double unitSale, Double discountRate, Double netPrice, String chargeType, String isSuggest, Double totalLabour, Double totalPart) {
        this.dealerCode = dealerCode;
        this.openJobNo = openJobNo;
        this.tranCode = tranCode;
        this.tranDescTh = tranDescTh;
        this.tranDescEn = tranDescEn;
        this.tranType = tranType;
        this.opTypeCode = opTypeCode;
        this.unitSale = unitSale;
        this.discountRate = discountRate;
        this.netPrice = netPrice;
        this.chargeType = chargeType;
        this.isSuggest = isSuggest;
        this.totalLabour = totalLabour;
        this.totalPart = totalPart;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getOpenJobNo() {
        return openJobNo;
    }

    public void setOpenJobNo(String openJobNo) {
        this.openJobNo = openJobNo;
    }

    public String getTranCode() {
        return tranCode;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getTranDescTh() {
        return tranDescTh;
    }

    public void setTranDescTh(String tranDescTh) {
        this.tranDescTh = tranDescTh;
    }

    public String getTranDescEn() {
        return tranDescEn;
    }

    public void setTranDescEn(String tranDescEn) {
        this.tranDescEn = tranDescEn;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public Double getOpTypeCode() {
        return opTypeCode;
    }

    public void setOpTypeCode(Double opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public Double getUnitSale() {
        return unitSale;
    }

    public void setUnitSale(Double unitSale) {
        this.unitSale = unitSale;
    }

    public Double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(Double discountRate) {
        this.discountRate = discountRate;
    }

    public Double getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(Double netPrice) {
        this.netPrice = netPrice;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getIsSuggest() {
        return isSuggest;
    }

    public void setIsSuggest(String isSuggest) {
        this.isSuggest = isSuggest;
    }

    public Double getTotalLabour() {
        return totalLabour;
    }

    public void setTotalLabour(Double totalLabour) {
        this.totalLabour = totalLabour;
    }

    public Double getTotalPart() {
        return totalPart;
    }

    public void setTotalPart(Double totalPart) {
        this.totalPart = totalPart;
    }

}

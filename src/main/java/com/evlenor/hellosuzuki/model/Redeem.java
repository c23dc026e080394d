/*
 * Carries the details of one reward redemption: the reward, its titles and photo, point amounts,
 * cash paid, dealer, chassis numbers and two date strings. Implements Serializable so the whole
 * object can be handed on as a single value, for example as an Intent extra. The only constructor
 * takes every field, and each field also has a getter and setter that store and return values
 * unchanged. No field is checked or derived from another, so any relation between the point values
 * is left to the code that builds the object.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

public class Redeem implements Serializable {

    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without the accessors.
     */
    String redeemId;
    String rewardId;
    String partNumber;
    String titleEn;
    String titleTh;
    String photo;
    /**
     * The four numeric fields are boxed Long and may be null; assigning a getter result to a
     * primitive long throws NullPointerException when the value is null.
     */
    Long points;
    Long beforeRedeemPoint;
    Long remainPoint;
    Long cashPaid;
    String dealerCode;
    String dealerNameEn;
    String dealerNameTh;
    /**
     * Java serialization copies this array along with the object, but inside one process the
     * getter and setter share the same array reference.
     */
    String[] chassisNumber;
    String redeemDate;
    String date;

    /**
     * Stores all sixteen arguments as given, with no null or range checks.
     */
    public Redeem(String redeemId, String rewardId, String partNumber, String titleEn, String titleTh, String photo, Long points, Long beforeRedeemPoint, Long remainPoint, Long cashPaid, String dealerCode, String dealerNameEn, String dealerNameTh, String[] chassisNumber, String redeemDate, String date) {
        this.redeemId = redeemId;
        this.rewardId = rewardId;
        this.partNumber = partNumber;
        this.titleEn = titleEn;
        this.titleTh = titleTh;
        this.photo = photo;
        this.points = points;
        this.beforeRedeemPoint = beforeRedeemPoint;
        this.remainPoint = remainPoint;
        this.cashPaid = cashPaid;
        this.dealerCode = dealerCode;
        this.dealerNameEn = dealerNameEn;
        this.dealerNameTh = dealerNameTh;
        this.chassisNumber = chassisNumber;
        this.redeemDate = redeemDate;
        this.date = date;
    }

    public String getRedeemId() {
        return redeemId;
    }

    public void setRedeemId(String redeemId) {
        this.redeemId = redeemId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleTh() {
        return titleTh;
    }

    public void setTitleTh(String titleTh) {
        this.titleTh = titleTh;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getBeforeRedeemPoint() {
        return beforeRedeemPoint;
    }

    public void setBeforeRedeemPoint(Long beforeRedeemPoint) {
        this.beforeRedeemPoint = beforeRedeemPoint;
    }

    public Long getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(Long remainPoint) {
        this.remainPoint = remainPoint;
    }

    public Long getCashPaid() {
        return cashPaid;
    }

    public void setCashPaid(Long cashPaid) {
        this.cashPaid = cashPaid;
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

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String[] chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

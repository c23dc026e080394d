/*
 * Describes one kind of service job: a code, Thai and English text, a flat rate, a duration, a
 * sort key and an active flag. It is built either from explicit values or from a JSON string. The
 * string constructor reads each key with org.json's strict getters, so every key must be present
 * and convertible. It is Serializable so instances can be handed around whole.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JobType implements Serializable {

    private String opTypeCode;
    private String opTypeDetailTh;
    private String opTypeDetailEn;
    private Double flatRate;
    private Long duration;
    private Long sort;
    private Boolean active;

    public JobType(String opTypeCode, String opTypeDetailTh, String opTypeDetailEn, Double flatRate, Long duration, Long sort, Boolean active) {
        this.opTypeCode = opTypeCode;
        this.opTypeDetailTh = opTypeDetailTh;
        this.opTypeDetailEn = opTypeDetailEn;
        this.flatRate = flatRate;
        this.duration = duration;
        this.sort = sort;
        this.active = active;
    }

    /**
     * Fields are assigned in order. If a key is missing or has the wrong kind of value, the
     * JSONException is printed and swallowed, and the object is still created with every field
     * from that key onward left null. Example: a string lacking "sort" sets opTypeCode, both
     * details, flatRate and duration, but leaves sort and active null. Callers cannot tell from
     * the result whether parsing succeeded.
     */
    public JobType(String jobType) {
        try {
            JSONObject jsonObject = new JSONObject(jobType);
            this.opTypeCode = jsonObject.getString("opTypeCode");
            this.opTypeDetailTh = jsonObject.getString("opTypeDetailTh");
            this.opTypeDetailEn = jsonObject.getString("opTypeDetailEn");
            // getDouble and getLong also accept numeric strings such as "1.5", and getLong on a
            // fractional value keeps only the whole part, so 1.5 becomes 1.
            this.flatRate = jsonObject.getDouble("flatRate");
            this.duration = jsonObject.getLong("duration");
            this.sort = jsonObject.getLong("sort");
            this.active = jsonObject.getBoolean("active");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOpTypeCode() {
        return opTypeCode;
    }

    public void setOpTypeCode(String opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public String getOpTypeDetailTh() {
        return opTypeDetailTh;
    }

    public void setOpTypeDetailTh(String opTypeDetailTh) {
        this.opTypeDetailTh = opTypeDetailTh;
    }

    public String getOpTypeDetailEn() {
        return opTypeDetailEn;
    }

    public void setOpTypeDetailEn(String opTypeDetailEn) {
        this.opTypeDetailEn = opTypeDetailEn;
    }

    public Double getFlatRate() {
        return flatRate;
    }

    public void setFlatRate(Double flatRate) {
        this.flatRate = flatRate;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

}

/*
 * Holds the data for an app version prompt: a version string, Thai and English titles and details,
 * a link, and force and display flags. It is built either from field values or by parsing a JSON
 * string, and it is Serializable so it can be passed as one value.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion implements Serializable {

    String appVersion;
    String titleTh;
    String titleEn;
    String detailTh;
    String detailEn;
    String link;
    /**
     * Boxed Booleans stay null when not set; unboxing a null into a boolean throws a
     * NullPointerException.
     */
    Boolean isForce;
    Boolean isDisplay;



    public AppVersion(String appVersion, String titleTh, String titleEn, String detailTh, String detailEn, String link, Boolean isForce, Boolean isDisplay) {
        this.appVersion = appVersion;
        this.titleTh = titleTh;
        this.titleEn = titleEn;
        this.detailTh = detailTh;
        this.detailEn = detailEn;
        this.link = link;
        this.isForce = isForce;
        this.isDisplay = isDisplay;
    }

    public AppVersion() {
    }

    /**
     * Reads each field from its key in order. A missing key or a non-boolean flag throws a
     * JSONException that is caught and printed. Fields read before the failing key keep their
     * values and the rest stay null: JSON without "link" leaves link, isForce and isDisplay null.
     */
    public AppVersion(String params) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            appVersion = jsonObject.getString("appVersion");
            titleTh = jsonObject.getString("titleTh");
            titleEn = jsonObject.getString("titleEn");
            detailTh = jsonObject.getString("detailTh");
            detailEn = jsonObject.getString("detailEn");
            link = jsonObject.getString("link");
            isForce = jsonObject.getBoolean("isForce");
            isDisplay = jsonObject.getBoolean("isDisplay");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getTitleTh() {
        return titleTh;
    }

    public void setTitleTh(String titleTh) {
        this.titleTh = titleTh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getDetailTh() {
        return detailTh;
    }

    public void setDetailTh(String detailTh) {
        this.detailTh = detailTh;
    }

    public String getDetailEn() {
        return detailEn;
    }

    public void setDetailEn(String detailEn) {
        this.detailEn = detailEn;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * May return null if the JSON constructor failed before reaching "isForce".
     */
    public Boolean getForce() {
        return isForce;
    }

    public void setForce(Boolean force) {
        isForce = force;
    }

    public Boolean getDisplay() {
        return isDisplay;
    }

    public void setDisplay(Boolean display) {
        isDisplay = display;
    }
}

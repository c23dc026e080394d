package com.evlenor.hellosuzuki.model;

import com.evlenor.hellosuzuki.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as cached under "currentUser". That preference holds either a UsersThailand
 * document turned into JSON by Gson or a User serialised by Gson, so every field is named exactly
 * like its Firestore field (isHaveCar, myCar, totalPoint, ...) and both forms read back the same.
 * Fields of the document that are not declared here are dropped when a User is serialised again.
 */
public class User {

    private String objectId;
    private String birthday;
    private String email;
    private String firstname;
    private String lastname;
    private String fullname;
    private String username;
    private String avatar;
    private String phone;
    private Integer dealerId;
    private String dealerNameEn;
    private String dealerNameTh;
    private Boolean isOnline;
    private String language;
    private String lastOnline;
    private String createdAt;
    private String updatedAt;
    private String userType;
    private String gender;
    private String customerId;
    private String country;
    private String ipAddress;
    private String dealerCode;
    private String dealerShortNameTh;
    private String dealerShortNameEn;
    private String dealerProvinceTh;
    private String dealerProvinceEn;
    private String dealerRegionTh;
    private String dealerRegionEn;
    private Integer dealerAreaId;
    private int dailyPoint;
    private int servicePoint;
    private int surveyPoint;
    private Long totalPoint;
    private Boolean isSendSurvey;
    private Boolean isHaveCar;
    private Car[] myCar;
    private String nextPointExpiredDate;
    private String device;
    private String osVersion;
    private String appVersion;
    /**
     * Server timestamps (or the serverTimestamp sentinel written with them). They are kept only so
     * a Gson round trip carries them; nothing reads them back.
     */
    private Object lastOnlineTimestamp;
    private Object createTimestamp;

    /**
     * Stores every argument as given; used right after registration, when the new document has
     * been written and the cache is filled without reading it back.
     */
    public User(String objectId, String birthday, String email, String firstname, String lastname, String fullname, String username, String avatar, String phone,
                Integer dealerId, String dealerNameEn, String dealerNameTh, Boolean isOnline, String language,
                String lastOnline, String createdAt, String updatedAt, String userType, String gender, String customerId, String country, String ipAddress,
                String dealerCode, String dealerShortNameTh, String dealerShortNameEn, String dealerProvinceTh, String dealerProvinceEn, String dealerRegionTh, String dealerRegionEn,
                Integer dealerAreaId, int dailyPoint, int servicePoint, int surveyPoint, long totalPoint,
                Boolean isSendSurvey, Boolean isHaveCar, Car[] myCar, Object createTimestamp) {
        this.objectId = objectId;
        this.birthday = birthday;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.fullname = fullname;
        this.username = username;
        this.avatar = avatar;
        this.phone = phone;
        this.dealerId = dealerId;
        this.dealerNameEn = dealerNameEn;
        this.dealerNameTh = dealerNameTh;
        this.isOnline = isOnline;
        this.language = language;
        this.lastOnline = lastOnline;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.userType = userType;
        this.gender = gender;
        this.customerId = customerId;
        this.country = country;
        this.ipAddress = ipAddress;
        this.dealerCode = dealerCode;
        this.dealerShortNameTh = dealerShortNameTh;
        this.dealerShortNameEn = dealerShortNameEn;
        this.dealerProvinceTh = dealerProvinceTh;
        this.dealerProvinceEn = dealerProvinceEn;
        this.dealerRegionTh = dealerRegionTh;
        this.dealerRegionEn = dealerRegionEn;
        this.dealerAreaId = dealerAreaId;
        this.dailyPoint = dailyPoint;
        this.servicePoint = servicePoint;
        this.surveyPoint = surveyPoint;
        this.totalPoint = totalPoint;
        this.isSendSurvey = isSendSurvey;
        this.isHaveCar = isHaveCar;
        this.myCar = myCar;
        this.createTimestamp = createTimestamp;
    }

    /**
     * Parses the cached JSON. A missing or JSON-null key leaves a text or flag field null (callers
     * tell "no birthday" and "no car flag" apart that way) and a point field 0. A JSONException
     * is only printed, leaving the fields from the failing key onward unset. The timestamps are
     * not read back.
     */
    public User(String params) {
        try {
            JSONObject reader = new JSONObject(params);
            this.objectId = string(reader, "objectId");
            this.birthday = string(reader, "birthday");
            this.email = string(reader, "email");
            this.firstname = string(reader, "firstname");
            this.lastname = string(reader, "lastname");
            this.fullname = string(reader, "fullname");
            this.username = string(reader, "username");
            this.avatar = string(reader, "avatar");
            this.phone = string(reader, "phone");
            this.dealerId = reader.isNull("dealerId") ? null : reader.getInt("dealerId");
            this.dealerNameEn = string(reader, "dealerNameEn");
            this.dealerNameTh = string(reader, "dealerNameTh");
            this.isOnline = reader.isNull("isOnline") ? null : reader.getBoolean("isOnline");
            this.language = string(reader, "language");
            this.lastOnline = string(reader, "lastOnline");
            this.createdAt = string(reader, "createdAt");
            this.updatedAt = string(reader, "updatedAt");
            this.userType = string(reader, "userType");
            this.gender = string(reader, "gender");
            this.customerId = string(reader, "customerId");
            this.country = string(reader, "country");
            this.ipAddress = string(reader, "ipAddress");
            this.dealerCode = string(reader, "dealerCode");
            this.dealerShortNameTh = string(reader, "dealerShortNameTh");
            this.dealerShortNameEn = string(reader, "dealerShortNameEn");
            this.dealerProvinceTh = string(reader, "dealerProvinceTh");
            this.dealerProvinceEn = string(reader, "dealerProvinceEn");
            this.dealerRegionTh = string(reader, "dealerRegionTh");
            this.dealerRegionEn = string(reader, "dealerRegionEn");
            this.dealerAreaId = reader.isNull("dealerAreaId") ? null : reader.getInt("dealerAreaId");
            this.dailyPoint = reader.optInt("dailyPoint", 0);
            this.servicePoint = reader.optInt("servicePoint", 0);
            this.surveyPoint = reader.optInt("surveyPoint", 0);
            this.totalPoint = reader.optLong("totalPoint", 0L);
            this.isSendSurvey = reader.isNull("isSendSurvey") ? null : reader.getBoolean("isSendSurvey");
            this.isHaveCar = reader.isNull("isHaveCar") ? null : reader.getBoolean("isHaveCar");
            // The user document itself has no myCar; it is filled in from CarsThailand and kept
            // in the cached copy only.
            this.myCar = reader.isNull("myCar") ? null : Utils.jsonMyCarToCarArray(reader.get("myCar"));
            this.nextPointExpiredDate = string(reader, "nextPointExpiredDate");
            this.device = string(reader, "device");
            this.osVersion = string(reader, "osVersion");
            this.appVersion = string(reader, "appVersion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String string(JSONObject reader, String key) throws JSONException {
        return reader.isNull(key) ? null : reader.getString(key);
    }

    public String getObjectId() {
        return objectId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getDealerNameEn() {
        return dealerNameEn;
    }

    public String getDealerNameTh() {
        return dealerNameTh;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public int getDailyPoint() {
        return dailyPoint;
    }

    public void setDailyPoint(int dailyPoint) {
        this.dailyPoint = dailyPoint;
    }

    public int getSurveyPoint() {
        return surveyPoint;
    }

    public void setSurveyPoint(int surveyPoint) {
        this.surveyPoint = surveyPoint;
    }

    /**
     * Firestore keeps the total as a 64-bit number, so it is a Long here. Null only when a Gson
     * copy lacks the field.
     */
    public Long getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(long totalPoint) {
        this.totalPoint = totalPoint;
    }

    public Boolean getHaveCar() {
        return isHaveCar;
    }

    /**
     * Returns the stored array itself, or null when none was cached.
     */
    public Car[] getMyCar() {
        return myCar;
    }

    public void setMyCar(Car[] myCar) {
        this.myCar = myCar;
    }

    public String getNextPointExpiredDate() {
        return nextPointExpiredDate;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLastOnlineTimestamp(Object lastOnlineTimestamp) {
        this.lastOnlineTimestamp = lastOnlineTimestamp;
    }
}

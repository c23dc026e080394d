/*
 * Holds one notification record as a flat set of public fields: message text in English and Thai,
 * plus vehicle, service reminder, survey, tax, campaign, points, price and appointment details. An
 * instance is built in one of two ways: by passing every value positionally to the full
 * constructor, or by handing a JSON object string to the single-string constructor. The JSON
 * constructor reads each key and substitutes an empty string, false, zero or 0.0 when the key is
 * missing or null. After construction, values are read or changed either through the public fields
 * or through matching getter and setter pairs that only return or assign. The class implements
 * Serializable, and every field type is a serializable standard type.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage implements Serializable {

    /**
     * When built from JSON, each of these text fields is the empty string rather than null if its
     * key is missing or JSON null.
     */
    public String notificationId, type, language, titleEn, titleTh, detailEn, detailTh, date;
    /**
     * Boxed flag. The JSON constructor defaults it to false, but the full constructor stores
     * whatever it receives, including null.
     */
    public Boolean isRead;
    public String
            vinNumber, licensePlate, serviceReminderId, opTypeCode, nextPmDate;
    /**
     * Boxed count that the JSON constructor sets to 0L when the key is missing or null.
     */
    public Long sendCount;
    public String serviceStatus, nextPointExpiredDate, sendSurveyId, saleSurveyUrl;
    public String taxDate, taxNo, dealerCode;
    public Boolean isSurveyDone;
    public String surveyDoneDate, deliveryDate, rank;
    public String campaignCode, campaignNameEn, campaignNameTh, getPointDate, getPointTime;
    public Boolean isGetPoint;
    /**
     * These are primitive ints, unlike the other numeric fields, so they read 0 rather than null
     * even when JSON parsing stops before reaching them.
     */
    public int currentPoints, summaryPoints;
    public Long points;
    /**
     * Read with getDouble, so a JSON integer such as 500 is stored as 500.0. A missing or null key
     * gives 0.0.
     */
    public Double price, priceH;
    public String appointmentDate, appointmentDisplayDate, appointmentStartTime, bookingNumber, bookingDocumentId;
    /**
     * Stores the number read from the seconds key of a nested createTimestamp object, so its unit
     * is whatever that key holds.
     */
    public Long createTimestamp;

    /**
     * Assigns each argument to the field of the same name, with no checks or defaults, so null
     * arguments for the String and boxed fields stay null. Callers must match the argument order
     * exactly: many neighbouring parameters are Strings, so swapping two of them would compile
     * without complaint and store values in the wrong fields.
     */
    public NotificationMessage(String notificationId, String type, String language, String titleEn, String titleTh, String detailEn, String detailTh, String date,
                               Boolean isRead, String vinNumber, String licensePlate, String serviceReminderId,
                               String opTypeCode, String nextPmDate, Long sendCount, String serviceStatus,
                               String nextPointExpiredDate, String sendSurveyId, String saleSurveyUrl,
                               String taxDate, String taxNo, String dealerCode,
                               Boolean isSurveyDone, String surveyDoneDate, String deliveryDate,
                               String rank, String campaignCode, String campaignNameEn, String campaignNameTh,
                               String getPointDate, String getPointTime, Boolean isGetPoint,
                               int currentPoints, int summaryPoints, Long points, Double price, Double priceH,
                               String appointmentDate, String appointmentDisplayDate, String appointmentStartTime, String bookingNumber, String bookingDocumentId,
                               Long createTimestamp) {
        this.notificationId = notificationId;
        this.type = type;
        this.language = language;
        this.titleEn = titleEn;
        this.titleTh = titleTh;
        this.detailEn = detailEn;
        this.detailTh = detailTh;
        this.date = date;
        this.isRead = isRead;
        this.vinNumber = vinNumber;
        this.licensePlate = licensePlate;
        this.serviceReminderId = serviceReminderId;
        this.opTypeCode = opTypeCode;
        this.nextPmDate = nextPmDate;
        this.sendCount = sendCount;
        this.serviceStatus = serviceStatus;
        this.nextPointExpiredDate = nextPointExpiredDate;
        this.sendSurveyId = sendSurveyId;
        this.saleSurveyUrl = saleSurveyUrl;
        this.taxDate = taxDate;
        this.taxNo = taxNo;
        this.dealerCode = dealerCode;
        this.isSurveyDone = isSurveyDone;
        this.surveyDoneDate = surveyDoneDate;
        this.deliveryDate = deliveryDate;
        this.rank = rank;
        this.campaignCode = campaignCode;
        this.campaignNameEn = campaignNameEn;
        this.campaignNameTh = campaignNameTh;
        this.getPointDate = getPointDate;
        this.getPointTime = getPointTime;
        this.isGetPoint = isGetPoint;
        this.currentPoints = currentPoints;
        this.summaryPoints = summaryPoints;
        this.points = points;
        this.price = price;
        this.priceH = priceH;
        this.appointmentDate = appointmentDate;
        this.appointmentDisplayDate = appointmentDisplayDate;
        this.appointmentStartTime = appointmentStartTime;
        this.bookingNumber = bookingNumber;
        this.bookingDocumentId = bookingDocumentId;
        this.createTimestamp = createTimestamp;
    }

    /**
     * Parses a JSON object string and fills every field key by key. A key that is absent or JSON
     * null yields the empty string, false, 0, 0L or 0.0 according to the field type. For example,
     * {"type":"X","isRead":true} gives type "X", isRead true, titleEn "" and sendCount 0. Parse
     * errors are caught rather than thrown, so the result alone does not show whether parsing
     * finished.
     */
    public NotificationMessage(String obj) {
        JSONObject json;
        try {
            // Throws JSONException if the string is not a JSON object, which jumps to the catch
            // block before any field is set. That leaves the String, Boolean, Long and Double
            // fields null and the two int fields 0.
            json = new JSONObject(obj);

            // isNull is true both when the key is absent and when its value is JSON null, so this
            // single check covers either case for every field below.
            if (json.isNull("notificationId")) {
                notificationId = "";
            } else {
                notificationId = json.getString("notificationId");
            }

            if (json.isNull("type")) {
                type = "";
            } else {
                type = json.getString("type");
            }

            if (json.isNull("language")) {
                language = "";
            } else {
                language = json.getString("language");
            }

            if (json.isNull("titleEn")) {
                titleEn = "";
            } else {
                titleEn = json.getString("titleEn");
            }

            if (json.isNull("titleTh")) {
                titleTh = "";
            } else {
                titleTh = json.getString("titleTh");
            }

            if (json.isNull("detailEn")) {
                detailEn = "";
            } else {
                detailEn = json.getString("detailEn");
            }

            if (json.isNull("detailTh")) {
                detailTh = "";
            } else {
                detailTh = json.getString("detailTh");
            }

            if (json.isNull("date")) {
                date = "";
            } else {
                date = json.getString("date");
            }

            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any letter
            // case. Any other value throws, and parsing ends at this field.
            if (json.isNull("isRead")) {
                isRead = false;
            } else {
                isRead = json.getBoolean("isRead");
            }

            if (json.isNull("vinNumber")) {
                vinNumber = "";
            } else {
                vinNumber = json.getString("vinNumber");
            }

            if (json.isNull("licensePlate")) {
                licensePlate = "";
            } else {
                licensePlate = json.getString("licensePlate");
            }

            if (json.isNull("serviceReminderId")) {
                serviceReminderId = "";
            } else {
                serviceReminderId = json.getString("serviceReminderId");
            }

            if (json.isNull("opTypeCode")) {
                opTypeCode = "";
            } else {
                opTypeCode = json.getString("opTypeCode");
            }

            if (json.isNull("nextPmDate")) {
                nextPmDate = "";
            } else {
                nextPmDate = json.getString("nextPmDate");
            }

            // A value here that cannot be read as a number throws JSONException, and every field
            // after this one is left unfilled.
            if (json.isNull("sendCount")) {
                sendCount = 0L;
            } else {
                sendCount = json.getLong("sendCount");
            }

            if (json.isNull("serviceStatus")) {
                serviceStatus = "";
            } else {
                serviceStatus = json.getString("serviceStatus");
            }

            if (json.isNull("nextPointExpiredDate")) {
                nextPointExpiredDate = "";
            } else {
                nextPointExpiredDate = json.getString("nextPointExpiredDate");
            }

            if (json.isNull("sendSurveyId")) {
                sendSurveyId = "";
            } else {
                sendSurveyId = json.getString("sendSurveyId");
            }

            if (json.isNull("saleSurveyUrl")) {
                saleSurveyUrl = "";
            } else {
                saleSurveyUrl = json.getString("saleSurveyUrl");
            }

            if (json.isNull("taxDate")) {
                taxDate = "";
            } else {
                taxDate = json.getString("taxDate");
            }

            if (json.isNull("taxNo")) {
                taxNo = "";
            } else {
                taxNo = json.getString("taxNo");
            }

            if (json.isNull("dealerCode")) {
                dealerCode = "";
            } else {
                dealerCode = json.getString("dealerCode");
            }

            if (json.isNull("isSurveyDone")) {
                isSurveyDone = false;
            } else {
                isSurveyDone = json.getBoolean("isSurveyDone");
            }

            if (json.isNull("surveyDoneDate")) {
                surveyDoneDate = "";
            } else {
                surveyDoneDate = json.getString("surveyDoneDate");
            }

            if (json.isNull("deliveryDate")) {
                deliveryDate = "";
            } else {
                deliveryDate = json.getString("deliveryDate");
            }

            if (json.isNull("rank")) {
                rank = "";
            } else {
                rank = json.getString("rank");
            }

            if (json.isNull("campaignCode")) {
                campaignCode = "";
            } else {
                campaignCode = json.getString("campaignCode");
            }

            if (json.isNull("campaignNameEn")) {
                campaignNameEn = "";
            } else {
                campaignNameEn = json.getString("campaignNameEn");
            }

            if (json.isNull("campaignNameTh")) {
                campaignNameTh = "";
            } else {
                campaignNameTh = json.getString("campaignNameTh");
            }

            if (json.isNull("getPointDate")) {
                getPointDate = "";
            } else {
                getPointDate = json.getString("getPointDate");
            }

            if (json.isNull("getPointTime")) {
                getPointTime = "";
            } else {
                getPointTime = json.getString("getPointTime");
            }

            if (json.isNull("isGetPoint")) {
                isGetPoint = false;
            } else {
                isGetPoint = json.getBoolean("isGetPoint");
            }

            // currentPoints and summaryPoints are read with getInt into primitive ints, while
            // points just below is read with getLong into a Long.
            if (json.isNull("currentPoints")) {
                currentPoints = 0;
            } else {
                currentPoints = json.getInt("currentPoints");
            }

            if (json.isNull("summaryPoints")) {
                summaryPoints = 0;
            } else {
                summaryPoints = json.getInt("summaryPoints");
            }

            if (json.isNull("points")) {
                points = 0L;
            } else {
                points = json.getLong("points");
            }

            if (json.isNull("price")) {
                price = 0.0;

            } else {

                price = json.getDouble("price");
            }

            if (json.isNull("priceH")) {
                priceH = 0.0;
            } else {
                priceH = json.getDouble("priceH");
            }

            if (json.isNull("appointmentDate")) {
                appointmentDate = "";
            } else {
                appointmentDate = json.getString("appointmentDate");
            }

            if (json.isNull("appointmentDisplayDate")) {
                appointmentDisplayDate = "";
            } else {
                appointmentDisplayDate = json.getString("appointmentDisplayDate");
            }

            if (json.isNull("appointmentStartTime")) {
                appointmentStartTime = "";
            } else {
                appointmentStartTime = json.getString("appointmentStartTime");
            }

            if (json.isNull("bookingNumber")) {
                bookingNumber = "";
            } else {
                bookingNumber = json.getString("bookingNumber");
            }

            if (json.isNull("bookingDocumentId")) {
                bookingDocumentId = "";
            } else {
                bookingDocumentId = json.getString("bookingDocumentId");
            }

            // createTimestamp is expected to be a nested object. For example, {"seconds":120}
            // yields 120, and any other keys inside that object are ignored.
            if (json.isNull("createTimestamp")) {
                createTimestamp = 0L;
            } else {
                // If the value is present but not an object, or it lacks a seconds key, this line
                // throws and the catch block runs. Every other field is already set by then, so
                // only createTimestamp stays null.
                createTimestamp = json.getJSONObject("createTimestamp").getLong("seconds");
            }
        } catch (JSONException e) {
            // When a key fails partway through, fields parsed before it keep their values, and
            // later fields keep Java defaults: null, or 0 for the int fields. The exception is
            // only printed, and the object is still constructed.
            e.printStackTrace();
        }
    }


    /**
     * The accessors from here on are plain: each getter returns its public field unchanged and
     * each setter assigns it with no validation. Setters can therefore put null back into fields
     * that the JSON constructor never leaves null.
     */
    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public String getDetailEn() {
        return detailEn;
    }

    public void setDetailEn(String detailEn) {
        this.detailEn = detailEn;
    }

    public String getDetailTh() {
        return detailTh;
    }

    public void setDetailTh(String detailTh) {
        this.detailTh = detailTh;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Accessor pair for the isRead field. The getter and setter names drop the "is" prefix, as do
     * the pairs for isSurveyDone and isGetPoint.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getServiceReminderId() {
        return serviceReminderId;
    }

    public void setServiceReminderId(String serviceReminderId) {
        this.serviceReminderId = serviceReminderId;
    }

    public String getOpTypeCode() {
        return opTypeCode;
    }

    public void setOpTypeCode(String opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public String getNextPmDate() {
        return nextPmDate;
    }

    public void setNextPmDate(String nextPmDate) {
        this.nextPmDate = nextPmDate;
    }

    public Long getSendCount() {
        return sendCount;
    }

    public void setSendCount(Long sendCount) {
        this.sendCount = sendCount;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getNextPointExpiredDate() {
        return nextPointExpiredDate;
    }

    public String getSendSurveyId() {
        return sendSurveyId;
    }

    public void setSendSurveyId(String sendSurveyId) {
        this.sendSurveyId = sendSurveyId;
    }

    /**
     * Setter for nextPointExpiredDate. It sits after the sendSurveyId pair but behaves like every
     * other setter.
     */
    public void setNextPointExpiredDate(String nextPointExpiredDate) {
        this.nextPointExpiredDate = nextPointExpiredDate;
    }

    public String getSaleSurveyUrl() {
        return saleSurveyUrl;
    }

    public void setSaleSurveyUrl(String saleSurveyUrl) {
        this.saleSurveyUrl = saleSurveyUrl;
    }

    /**
     * Returns the seconds value taken from the nested JSON object, or 0 when that key was missing
     * or null. Its setter is at the end of the class.
     */
    public Long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getTaxDate() {
        return taxDate;
    }

    public void setTaxDate(String taxDate) {
        this.taxDate = taxDate;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public Boolean getSurveyDone() {
        return isSurveyDone;
    }

    public void setSurveyDone(Boolean surveyDone) {
        isSurveyDone = surveyDone;
    }

    public String getSurveyDoneDate() {
        return surveyDoneDate;
    }

    public void setSurveyDoneDate(String surveyDoneDate) {
        this.surveyDoneDate = surveyDoneDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public String getCampaignNameEn() {
        return campaignNameEn;
    }

    public void setCampaignNameEn(String campaignNameEn) {
        this.campaignNameEn = campaignNameEn;
    }

    public String getCampaignNameTh() {
        return campaignNameTh;
    }

    public void setCampaignNameTh(String campaignNameTh) {
        this.campaignNameTh = campaignNameTh;
    }

    public String getGetPointDate() {
        return getPointDate;
    }

    public void setGetPointDate(String getPointDate) {
        this.getPointDate = getPointDate;
    }

    public String getGetPointTime() {
        return getPointTime;
    }

    public void setGetPointTime(String getPointTime) {
        this.getPointTime = getPointTime;
    }

    public Boolean getGetPoint() {
        return isGetPoint;
    }

    public void setGetPoint(Boolean getPoint) {
        isGetPoint = getPoint;
    }

    /**
     * Returns a primitive int, so unlike getPoints it can never return null.
     */
    public int getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }

    public int getSummaryPoints() {
        return summaryPoints;
    }

    public void setSummaryPoints(int summaryPoints) {
        this.summaryPoints = summaryPoints;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPriceH() {
        return priceH;
    }

    public void setPriceH(Double priceH) {
        this.priceH = priceH;
    }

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

    public String getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public String getBookingDocumentId() {
        return bookingDocumentId;
    }

    public void setBookingDocumentId(String bookingDocumentId) {
        this.bookingDocumentId = bookingDocumentId;
    }

    /**
     * Stores the value as given with no unit conversion, so callers should pass the same unit that
     * the JSON constructor reads from the seconds key.
     */
    public void setCreateTimestamp(Long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}

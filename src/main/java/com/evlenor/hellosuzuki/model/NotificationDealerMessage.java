/*
 * Carries one notification from a dealer: bilingual title and detail, a read flag, vehicle and
 * booking identifiers, an appointment slot and a creation time in seconds. It can be built from
 * explicit values or parsed from a JSON string. The parser replaces each missing or JSON-null key
 * with a neutral default: "" for text, false for isRead and 0 for the two Long values. Later code
 * can therefore usually read parsed fields without null checks. The fields are public and also
 * have getters and setters, so direct access and the accessors reach the same state.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDealerMessage implements Serializable {

    public String notificationId;
    public String type;
    public String language;
    public String titleEn;
    public String titleTh;
    public String detailEn;
    public String detailTh;
    public String date;
    public Boolean isRead;
    public String vinNumber;
    public String licensePlate;
    public String opTypeCode;
    public String bookingNumber;
    public Long sendCount;
    public String appointmentDate;
    public String appointmentStartTime;
    public String appointmentEndTime;
    public String bay;
    public Long createTimestamp;

    /**
     * The JSON constructor never reads this field, so it stays null on that path; only the
     * all-argument constructor or setServiceBookingId give it a value.
     */
    public String serviceBookingId;


    /**
     * serviceBookingId sits between licensePlate and opTypeCode here, unlike its place among the
     * fields. Most parameters are Strings, so a misordered call compiles silently.
     */
    public NotificationDealerMessage(String notificationId, String type, String language, String titleEn, String titleTh, String detailEn, String detailTh, String date, Boolean isRead, String vinNumber, String licensePlate, String serviceBookingId, String opTypeCode, String bookingNumber, Long sendCount, String appointmentDate, String appointmentStartTime, String appointmentEndTime, String bay, Long createTimestamp) {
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
        this.serviceBookingId = serviceBookingId;
        this.opTypeCode = opTypeCode;
        this.bookingNumber = bookingNumber;
        this.sendCount = sendCount;
        this.appointmentDate = appointmentDate;
        this.appointmentStartTime = appointmentStartTime;
        this.appointmentEndTime = appointmentEndTime;
        this.bay = bay;
        this.createTimestamp = createTimestamp;
    }

    /**
     * Keys are read one after another inside a single try, and isNull is true both for a missing
     * key and for an explicit JSON null, which take the default. If the input is not a JSON
     * object, or a present value cannot be converted, the JSONException is printed and swallowed.
     * That field and every later one are then left null, including isRead, sendCount and
     * createTimestamp, since they are object types. Example: "sendCount":"abc" leaves sendCount
     * through createTimestamp null while earlier fields keep their parsed values.
     */
    public NotificationDealerMessage(String notificationDealerMessage) {
        try {
            JSONObject jsonObject = new JSONObject(notificationDealerMessage);

            if (jsonObject.isNull("notificationId")) {
                this.notificationId = "";
            } else {
                this.notificationId = jsonObject.getString("notificationId");
            }

            if (jsonObject.isNull("type")) {
                this.type = "";
            } else {
                this.type = jsonObject.getString("type");
            }

            if (jsonObject.isNull("language")) {
                this.language = "";
            } else {
                this.language = jsonObject.getString("language");
            }

            if (jsonObject.isNull("titleEn")) {
                this.titleEn = "";
            } else {
                this.titleEn = jsonObject.getString("titleEn");
            }

            if (jsonObject.isNull("titleTh")) {
                this.titleTh = "";
            } else {
                this.titleTh = jsonObject.getString("titleTh");
            }

            if (jsonObject.isNull("detailEn")) {
                this.detailEn = "";
            } else {
                this.detailEn = jsonObject.getString("detailEn");
            }

            if (jsonObject.isNull("detailTh")) {
                this.detailTh = "";
            } else {
                this.detailTh = jsonObject.getString("detailTh");
            }

            if (jsonObject.isNull("date")) {
                this.date = "";
            } else {
                this.date = jsonObject.getString("date");
            }

            // A missing or null read flag counts as unread.
            if (jsonObject.isNull("isRead")) {
                this.isRead = false;
            } else {
                this.isRead = jsonObject.getBoolean("isRead");
            }

            if (jsonObject.isNull("vinNumber")) {
                this.vinNumber = "";
            } else {
                this.vinNumber = jsonObject.getString("vinNumber");
            }

            if (jsonObject.isNull("licensePlate")) {
                this.licensePlate = "";
            } else {
                this.licensePlate = jsonObject.getString("licensePlate");
            }

            if (jsonObject.isNull("opTypeCode")) {
                this.opTypeCode = "";
            } else {
                this.opTypeCode = jsonObject.getString("opTypeCode");
            }

            if (jsonObject.isNull("bookingNumber")) {
                this.bookingNumber = "";
            } else {
                this.bookingNumber = jsonObject.getString("bookingNumber");
            }

            // A missing or null count becomes 0.
            if (jsonObject.isNull("sendCount")) {
                this.sendCount = 0L;
            } else {
                this.sendCount = jsonObject.getLong("sendCount");
            }

            if (jsonObject.isNull("appointmentDate")) {
                this.appointmentDate = "";
            } else {
                this.appointmentDate = jsonObject.getString("appointmentDate");
            }

            if (jsonObject.isNull("appointmentStartTime")) {
                this.appointmentStartTime = "";
            } else {
                this.appointmentStartTime = jsonObject.getString("appointmentStartTime");
            }

            if (jsonObject.isNull("appointmentEndTime")) {
                this.appointmentEndTime = "";
            } else {
                this.appointmentEndTime = jsonObject.getString("appointmentEndTime");
            }

            if (jsonObject.isNull("bay")) {
                this.bay = "";
            } else {
                this.bay = jsonObject.getString("bay");
            }

            // createTimestamp is expected as a nested object. Its string form is parsed again as
            // its own JSON object, and only its "seconds" key is kept, so any other parts such as
            // nanoseconds are dropped. Example: {"seconds":120,"nanos":5} gives 120, and an object
            // without "seconds" gives 0. A bare number here cannot be parsed as an object, so the
            // exception path leaves createTimestamp null.
            if (jsonObject.isNull("createTimestamp")) {
                this.createTimestamp = 0L;
            } else {
                JSONObject jsonCreateTimestamp = new JSONObject(jsonObject.getString("createTimestamp"));
                if (jsonCreateTimestamp.isNull("seconds")) {
                    this.createTimestamp = 0L;
                } else {
                    this.createTimestamp = jsonCreateTimestamp.getLong("seconds");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
     * The accessors for isRead are named getRead and setRead. The value is a Boolean and can be
     * null when the all-argument constructor receives null.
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

    public String getServiceBookingId() {
        return serviceBookingId;
    }

    public void setServiceBookingId(String serviceBookingId) {
        this.serviceBookingId = serviceBookingId;
    }

    public String getOpTypeCode() {
        return opTypeCode;
    }

    public void setOpTypeCode(String opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public String getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public Long getSendCount() {
        return sendCount;
    }

    public void setSendCount(Long sendCount) {
        this.sendCount = sendCount;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(String appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public String getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public void setAppointmentEndTime(String appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public String getBay() {
        return bay;
    }

    public void setBay(String bay) {
        this.bay = bay;
    }

    /**
     * Holds the value taken from the nested "seconds" key, or 0 when it was absent, so it is in
     * that key's unit.
     */
    public Long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(Long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

}

/*
 * Holds one chat participant: ids, Th and En names, display name, type, avatar, vehicle, chassis
 * number, addresses, phone, language and group, all as strings. One constructor takes every value
 * directly. The other parses a JSON string and fills the fields according to a chat type of smt,
 * dealer or user, reading different keys for each. After construction the object is a plain holder
 * with getters and setters.
 */
package com.evlenor.hellosuzuki.model;

import com.evlenor.hellosuzuki.util.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChat implements Serializable {

    private String userId, originNameTh,originNameEn,displayName,userType,avatar,vehicle, chassisNumber;
    private String addressTh,addressEn,phone, language,userGroup;

    public UserChat(String userId, String originNameTh, String originNameEn, String displayName, String userType, String avatar, String vehicle, String chassisNumber, String addressTh, String addressEn, String phone, String language, String userGroup) {
        this.userId = userId;
        this.originNameTh = originNameTh;
        this.originNameEn = originNameEn;
        this.displayName = displayName;
        this.userType = userType;
        this.avatar = avatar;
        this.vehicle = vehicle;
        this.chassisNumber = chassisNumber;
        this.addressTh = addressTh;
        this.addressEn = addressEn;
        this.phone = phone;
        this.language = language;
        this.userGroup = userGroup;
    }


    /**
     * The constructor parses jsonResponse before it looks at chatType, so malformed JSON fails in
     * every branch. A JSONException, whether from parsing or from a missing key, is caught and
     * printed; fields set before it keep their values and the rest stay null. A null chatType
     * throws an uncaught NullPointerException, and a chatType that matches none of the three
     * branches leaves every field null.
     */
    public UserChat(String jsonResponse, String chatType, String givenName, String userGroup) {


        try {
            JSONObject reader = new JSONObject(jsonResponse);

            // The smt branch reads nothing from the JSON. It fills a fixed id, names, type,
            // language and group, and sets avatar, vehicle, chassis, addresses and phone to empty
            // strings.
            if (chatType.equals("smt")) {


                this.userId = "988888";
                this.originNameTh = "ซูซูกิมอเตอร์ ไทยแลนด์*";
                this.originNameEn = "Suzuki Motor Thailand*";
                this.displayName = givenName;
                this.userType = "smt";
                this.avatar = "";
                this.vehicle = "";
                this.chassisNumber = "";
                this.addressTh = "";
                this.addressEn = "";
                this.phone = "";
                this.language = "th";
                this.userGroup = "SMT";

            } else if(chatType.equals("dealer")) {

                // Each getString here throws JSONException if its key is absent, so a dealer
                // response must carry dealerCode, dealerNameTh, dealerNameEn, avatar, addressTh,
                // addressEn and phone.
                this.userId = reader.getString("dealerCode");
                this.originNameTh = reader.getString("dealerNameTh");
                this.originNameEn = reader.getString("dealerNameEn");
                this.displayName = givenName;
                this.userType = "dealer";
                this.avatar = reader.getString("avatar");
                this.vehicle = "";
                this.chassisNumber = "";
                this.addressTh = reader.getString("addressTh");
                this.addressEn = reader.getString("addressEn");
                this.phone = reader.getString("phone");
                this.language = "th";
                this.userGroup = userGroup;


            } else if(chatType.equals("user")) {


                // The same fullname value fills both originNameTh and originNameEn.
                this.userId = reader.getString("objectId");
                this.originNameTh = reader.getString("fullname");
                this.originNameEn = reader.getString("fullname");
                this.displayName = givenName;
                this.userType = "user";
                this.avatar = reader.getString("avatar");

                // Empty defaults are set before the myCar check, so vehicle and chassis are never
                // null past this point even when myCar is absent, is JSON null or yields no cars.
                this.vehicle = "";
                this.chassisNumber = "";

                // isNull is true both when myCar is missing and when it holds JSON null, so either
                // case skips car parsing.
                if (!reader.isNull("myCar")) {
                    Car[] mRecord = Utils.jsonMyCarToCarArray(reader.get("myCar"));

                    if (mRecord != null && mRecord.length > 0) {

                        // Only the first car in the array is used and any further cars are
                        // ignored; for example, two cars with models A and B give a vehicle of A.
                        Car mCar = mRecord[0];
                        // A null or empty carModel or chassisNumber becomes an empty string, the
                        // same as the earlier default.
                        if (mCar.carModel != null && !mCar.carModel.isEmpty()) {
                            this.vehicle = mCar.carModel;
                        } else {
                            this.vehicle = "";
                        }

                        if (mCar.chassisNumber != null && !mCar.chassisNumber.isEmpty()) {
                            this.chassisNumber = mCar.chassisNumber;
                        } else {
                            this.chassisNumber = "";
                        }
                    } else {
                        this.vehicle = "";
                        this.chassisNumber = "";
                    }
                }


                this.addressTh = "";
                this.addressEn = "";
                this.phone = reader.getString("phone");
                // Unlike the other branches, language comes from the JSON. A user response without
                // a language key raises the caught exception and leaves language and userGroup
                // null.
                this.language = reader.getString("language");

                this.userGroup = userGroup;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }





    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOriginNameTh() {
        return originNameTh;
    }

    public void setOriginNameTh(String originNameTh) {
        this.originNameTh = originNameTh;
    }

    public String getOriginNameEn() {
        return originNameEn;
    }

    public void setOriginNameEn(String originNameEn) {
        this.originNameEn = originNameEn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getAddressTh() {
        return addressTh;
    }

    public void setAddressTh(String addressTh) {
        this.addressTh = addressTh;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }
}

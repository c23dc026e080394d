/*
 * Holds one dealer record: Thai and English names, addresses, paint-service text, provinces,
 * regions and short names, phone and fax numbers, coordinates, area id, code, avatar, object id,
 * country, and arrays of push ids and friend ids, display names and groups. The JSON constructor
 * maps camelCase keys onto the snake_case fields and builds the four arrays with toStringArray. It
 * uses empty arrays when those keys are absent or null. isFriend is set by neither constructor and
 * changes only through setFriend.
 */
package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dealer implements Serializable {

    private Integer dealerId;
    private String name_th;
    private String address_th;
    private String name_en;
    private String address_en;
    private String paint_service_th;
    private String paint_service_en;
    private String phone_call;
    private String phone;
    private String fax;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before using them as
     * numbers.
     */
    private String latitude;
    private String longitude;
    private Integer areaId;
    private String dealer_code;
    private String avatar;
    private String objectId;
    private String province_th;
    private String province_en;
    private String region_th;
    private String region_en;
    private String dealer_short_name_th;
    private String dealer_short_name_en;
    private String country;
    /**
     * These four arrays are read independently, and nothing here ties their lengths or positions
     * together.
     */
    private String[] pushId;
    private String[] friends;
    private String[] friends_display_name;
    private String[] friends_group;
    /**
     * Package-private and outside both constructors, so it stays null until setFriend is called.
     */
    Boolean isFriend;


    /**
     * Arrays are stored by reference, not copied, and isFriend is left null.
     */
    public Dealer(Integer dealerId, String name_th, String address_th, String name_en, String address_en, String paint_service_th, String paint_service_en, String phone_call, String phone, String fax, String latitude, String longitude, Integer areaId, String dealer_code, String avatar, String objectId, String province_th, String province_en, String region_th, String region_en, String dealer_short_name_th, String dealer_short_name_en, String country, String[] pushId, String[] friends, String[] friends_display_name, String[] friends_group) {
        this.dealerId = dealerId;
        this.name_th = name_th;
        this.address_th = address_th;
        this.name_en = name_en;
        this.address_en = address_en;
        this.paint_service_th = paint_service_th;
        this.paint_service_en = paint_service_en;
        this.phone_call = phone_call;
        this.phone = phone;
        this.fax = fax;
        this.latitude = latitude;
        this.longitude = longitude;
        this.areaId = areaId;
        this.dealer_code = dealer_code;
        this.avatar = avatar;
        this.objectId = objectId;
        this.province_th = province_th;
        this.province_en = province_en;
        this.region_th = region_th;
        this.region_en = region_en;
        this.dealer_short_name_th = dealer_short_name_th;
        this.dealer_short_name_en = dealer_short_name_en;
        this.country = country;
        this.pushId = pushId;
        this.friends = friends;
        this.friends_display_name = friends_display_name;
        this.friends_group = friends_group;
    }

    /**
     * JSON key names differ from field names, for example "dealerNameTh" fills name_th and
     * "phoneCall" fills phone_call, so renaming a key means editing it here. Scalar fields are
     * read before the arrays, so a failure among them leaves all four arrays null rather than
     * empty.
     */
    public Dealer(String params) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            // getInt throws a JSONException when the key is missing or the value is not a number,
            // which ends parsing at this point.
            dealerId = jsonObject.getInt("dealerId");
            name_th = jsonObject.getString("dealerNameTh");
            address_th = jsonObject.getString("addressTh");
            name_en = jsonObject.getString("dealerNameEn");
            address_en = jsonObject.getString("addressEn");
            paint_service_th = jsonObject.getString("paintServiceTh");
            paint_service_en = jsonObject.getString("paintServiceEn");
            phone_call = jsonObject.getString("phoneCall");
            phone = jsonObject.getString("phone");
            fax = jsonObject.getString("fax");
            latitude = jsonObject.getString("latitude");
            longitude = jsonObject.getString("longitude");
            areaId = jsonObject.getInt("areaId");
            dealer_code = jsonObject.getString("dealerCode");
            avatar = jsonObject.getString("avatar");
            objectId = jsonObject.getString("objectId");
            province_th = jsonObject.getString("provinceTh");
            province_en = jsonObject.getString("provinceEn");
            region_th = jsonObject.getString("regionTh");
            region_en = jsonObject.getString("regionEn");
            dealer_short_name_th = jsonObject.getString("dealerShortNameTh");
            dealer_short_name_en = jsonObject.getString("dealerShortNameEn");
            country = jsonObject.getString("country");

            // isNull is true both for a missing key and for a JSON null, so "pushId": null or no
            // pushId gives a length-0 array. A present value that is not an array makes
            // getJSONArray throw, which leaves this array and the later ones null.
            if (jsonObject.isNull("pushId")) pushId = new String[0];
            else pushId = this.toStringArray(jsonObject.getJSONArray("pushId"));

            if (jsonObject.isNull("friends")) friends = new String[0];
            else friends = this.toStringArray(jsonObject.getJSONArray("friends"));

            if (jsonObject.isNull("friendsDisplayName")) friends_display_name = new String[0];
            else friends_display_name = this.toStringArray(jsonObject.getJSONArray("friendsDisplayName"));

            if (jsonObject.isNull("friendsGroup")) friends_group = new String[0];
            else friends_group = this.toStringArray(jsonObject.getJSONArray("friendsGroup"));



        } catch (JSONException e) {
            // Printed and swallowed, so the object returned may be only partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Copies the array element by element into a new String array of the same length: ["a","b"]
     * gives {"a","b"}, and an empty JSON array gives a length-0 array. Any JSONException from
     * getString goes up to the constructor's catch.
     */
    private String[] toStringArray(JSONArray jsonArray) throws JSONException {
        int n1 = jsonArray.length();
        String[] stringArray = new String[n1];
        for (int i = 0; i < n1; i++)
            stringArray[i] = jsonArray.getString(i);
        return stringArray;
    }

    public Integer getDealerId() {
        return dealerId;
    }

    public void setDealerId(Integer dealerId) {
        this.dealerId = dealerId;
    }

    public String getName_th() {
        return name_th;
    }

    public void setName_th(String name_th) {
        this.name_th = name_th;
    }

    public String getAddress_th() {
        return address_th;
    }

    public void setAddress_th(String address_th) {
        this.address_th = address_th;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getAddress_en() {
        return address_en;
    }

    public void setAddress_en(String address_en) {
        this.address_en = address_en;
    }

    public String getPaint_service_th() {
        return paint_service_th;
    }

    public void setPaint_service_th(String paint_service_th) {
        this.paint_service_th = paint_service_th;
    }

    public String getPaint_service_en() {
        return paint_service_en;
    }

    public void setPaint_service_en(String paint_service_en) {
        this.paint_service_en = paint_service_en;
    }

    public String getPhone_call() {
        return phone_call;
    }

    public void setPhone_call(String phone_call) {
        this.phone_call = phone_call;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Returns the raw string, not a parsed number.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getDealer_code() {
        return dealer_code;
    }

    public void setDealer_code(String dealer_code) {
        this.dealer_code = dealer_code;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getProvince_th() {
        return province_th;
    }

    public void setProvince_th(String province_th) {
        this.province_th = province_th;
    }

    public String getProvince_en() {
        return province_en;
    }

    public void setProvince_en(String province_en) {
        this.province_en = province_en;
    }

    public String getRegion_th() {
        return region_th;
    }

    public void setRegion_th(String region_th) {
        this.region_th = region_th;
    }

    public String getRegion_en() {
        return region_en;
    }

    public void setRegion_en(String region_en) {
        this.region_en = region_en;
    }

    public String getDealer_short_name_th() {
        return dealer_short_name_th;
    }

    public void setDealer_short_name_th(String dealer_short_name_th) {
        this.dealer_short_name_th = dealer_short_name_th;
    }

    public String getDealer_short_name_en() {
        return dealer_short_name_en;
    }

    public void setDealer_short_name_en(String dealer_short_name_en) {
        this.dealer_short_name_en = dealer_short_name_en;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the held array itself, so changes made through it affect this dealer; the same holds
     * for the three friend arrays.
     */
    public String[] getPushId() {
        return pushId;
    }

    public void setPushId(String[] pushId) {
        this.pushId = pushId;
    }

    public String[] getFriends() {
        return friends;
    }

    public void setFriends(String[] friends) {
        this.friends = friends;
    }

    public String[] getFriends_display_name() {
        return friends_display_name;
    }

    public void setFriends_display_name(String[] friends_display_name) {
        this.friends_display_name = friends_display_name;
    }

    public String[] getFriends_group() {
        return friends_group;
    }

    public void setFriends_group(String[] friends_group) {
        this.friends_group = friends_group;
    }

    /**
     * Null unless setFriend has been called, so unboxing it directly can throw.
     */
    public Boolean getFriend() {
        return isFriend;
    }

    public void setFriend(Boolean friend) {
        isFriend = friend;
    }
}

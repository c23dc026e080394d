/*
 * Holds one conversation-list entry so it can be passed between Android components as a
 * Parcelable. Most fields are Strings, plus a long counter, two String arrays and an untyped
 * update timestamp. The Parcel constructor and writeToParcel must visit the fields in exactly the
 * same order, because a Parcel carries values by position only and has no field names. The update
 * timestamp is written by neither method, so a copy rebuilt through CREATOR always has it null.
 * Instances are mutable through plain getters and setters that store and return references
 * unchanged.
 */
package com.evlenor.hellosuzuki.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field order in writeToParcel defines the wire layout that the protected constructor reads back.
 */
public class Recent implements Parcelable {

    private String recentId;
    private String userId;
    private String avatar;
    private String chatRoomID;
    private String lastMessage;
    private String type;
    private String withUserDisplayName;
    private String withUserOriginNameTh;
    private String withUserOriginNameEn;
    private String withUserUserID;
    private String userGroup;
    private String date;
    /**
     * A primitive long, so it defaults to 0 and can never be null, unlike the String fields around
     * it.
     */
    private long counter;
    /**
     * Both arrays are kept by reference; a caller that changes an array after passing it in also
     * changes this object's view of it.
     */
    private String[] members;
    private String[] membersToPush;
    private String language;
    /**
     * Typed as Object and never written to a Parcel, so it survives only on the instance it was
     * set on.
     */
    private Object updateTimestamp;

    /**
     * Reads values back in the order writeToParcel wrote them; inserting, removing or reordering a
     * read here without the matching write shifts every later value into the wrong field.
     */
    protected Recent(Parcel in) {
        recentId = in.readString();
        userId = in.readString();
        avatar = in.readString();
        chatRoomID = in.readString();
        lastMessage = in.readString();
        type = in.readString();
        withUserDisplayName = in.readString();
        withUserOriginNameTh = in.readString();
        withUserOriginNameEn = in.readString();
        withUserUserID = in.readString();
        userGroup = in.readString();
        date = in.readString();
        // Must stay a readLong at this position to match writeLong in writeToParcel; reading a
        // String here instead would break every read that follows.
        counter = in.readLong();
        // createStringArray returns null when a null array was written, so a null members value
        // stays null after the round trip.
        members = in.createStringArray();
        membersToPush = in.createStringArray();
        language = in.readString();
    }

    /**
     * Stores every argument as given with no checks, so nulls and empty arrays are accepted.
     */
    public Recent(String recentId, String userId, String avatar, String chatRoomID, String lastMessage, String type, String withUserDisplayName, String withUserOriginNameTh, String withUserOriginNameEn, String withUserUserID, String userGroup, String date, long counter, String[] members, String[] membersToPush, String language, Object updateTimestamp) {
        this.recentId = recentId;
        this.userId = userId;
        this.avatar = avatar;
        this.chatRoomID = chatRoomID;
        this.lastMessage = lastMessage;
        this.type = type;
        this.withUserDisplayName = withUserDisplayName;
        this.withUserOriginNameTh = withUserOriginNameTh;
        this.withUserOriginNameEn = withUserOriginNameEn;
        this.withUserUserID = withUserUserID;
        this.userGroup = userGroup;
        this.date = date;
        this.counter = counter;
        this.members = members;
        this.membersToPush = membersToPush;
        this.language = language;
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * Returns the same static CREATOR instance each time.
     */
    public static Creator<Recent> getCREATOR() {
        return CREATOR;
    }

    /**
     * The Android framework looks up this public static field by name to rebuild Recent objects
     * from a Parcel, so it must keep this name and modifiers.
     */
    public static final Creator<Recent> CREATOR = new Creator<Recent>() {
        @Override
        public Recent createFromParcel(Parcel in) {
            return new Recent(in);
        }

        @Override
        public Recent[] newArray(int size) {
            return new Recent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(recentId);
        parcel.writeString(userId);
        parcel.writeString(avatar);
        parcel.writeString(chatRoomID);
        parcel.writeString(lastMessage);
        parcel.writeString(type);
        parcel.writeString(withUserDisplayName);
        parcel.writeString(withUserOriginNameTh);
        parcel.writeString(withUserOriginNameEn);
        parcel.writeString(withUserUserID);
        parcel.writeString(userGroup);
        parcel.writeString(date);
        parcel.writeLong(counter);
        parcel.writeStringArray(members);
        parcel.writeStringArray(membersToPush);
        // Written last, so any new field appended here must also be read last in the Parcel
        // constructor.
        parcel.writeString(language);
    }

    public String getRecentId() {
        return recentId;
    }

    public void setRecentId(String recentId) {
        this.recentId = recentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWithUserDisplayName() {
        return withUserDisplayName;
    }

    public void setWithUserDisplayName(String withUserDisplayName) {
        this.withUserDisplayName = withUserDisplayName;
    }

    public String getWithUserOriginNameTh() {
        return withUserOriginNameTh;
    }

    public void setWithUserOriginNameTh(String withUserOriginNameTh) {
        this.withUserOriginNameTh = withUserOriginNameTh;
    }

    public String getWithUserOriginNameEn() {
        return withUserOriginNameEn;
    }

    public void setWithUserOriginNameEn(String withUserOriginNameEn) {
        this.withUserOriginNameEn = withUserOriginNameEn;
    }

    public String getWithUserUserID() {
        return withUserUserID;
    }

    public void setWithUserUserID(String withUserUserID) {
        this.withUserUserID = withUserUserID;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCounter() {
        return counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are visible through this
     * object.
     */
    public String[] getMembers() {
        return members;
    }

    public void setMembers(String[] members) {
        this.members = members;
    }

    public String[] getMembersToPush() {
        return membersToPush;
    }

    public void setMembersToPush(String[] membersToPush) {
        this.membersToPush = membersToPush;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Null on any instance that came from CREATOR, because this value is not part of the parceled
     * data.
     */
    public Object getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(Object updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}

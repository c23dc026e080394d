/*
 * Holds one friend entry with an id, a display name, a group and a timestamp, set through the
 * constructor and changed through setters. Unlike the other models here, it is not Serializable
 * and has no JSON parsing.
 */
package com.evlenor.hellosuzuki.model;

public class Friend {

    String friendId;
    String friendDisplayName;
    String friendGroup;
    /**
     * Typed as Object, so any timestamp form can be stored; callers must check or cast its type
     * before using it.
     */
    Object friendTimestamp;

    public Friend(String friendId, String friendDisplayName, String friendGroup, Object friendTimestamp) {
        this.friendId = friendId;
        this.friendDisplayName = friendDisplayName;
        this.friendGroup = friendGroup;
        this.friendTimestamp = friendTimestamp;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendDisplayName() {
        return friendDisplayName;
    }

    public void setFriendDisplayName(String friendDisplayName) {
        this.friendDisplayName = friendDisplayName;
    }

    public String getFriendGroup() {
        return friendGroup;
    }

    public void setFriendGroup(String friendGroup) {
        this.friendGroup = friendGroup;
    }

    public Object getFriendTimestamp() {
        return friendTimestamp;
    }

    public void setFriendTimestamp(Object friendTimestamp) {
        this.friendTimestamp = friendTimestamp;
    }

}

/*
 * Pairs an int notification id with a String notification id so the two can be stored or passed
 * together.
 */
package com.evlenor.hellosuzuki.model;

public class RemoteNoti {
    int androidNotificationId;
    String notificationId;

    public RemoteNoti(int androidNotificationId, String notificationId) {
        this.androidNotificationId = androidNotificationId;
        this.notificationId = notificationId;
    }

    /**
     * Leaves the int id at 0 and the String id null until the setters are called.
     */
    public RemoteNoti() {

    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public void setAndroidNotificationId(int androidNotificationId) {
        this.androidNotificationId = androidNotificationId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}

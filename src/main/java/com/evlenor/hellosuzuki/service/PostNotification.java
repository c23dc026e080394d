package com.evlenor.hellosuzuki.service;

import org.json.JSONObject;

/**
 * Callback types for OneSignalNotificationSender.
 */
public class PostNotification {

    /**
     * Receives OneSignal's JSON answer to one send. Both methods run on the sender's background
     * thread, not on the main thread.
     */
    public interface PostNotificationHandler {
        void onSuccess(JSONObject response);

        void onFailure(JSONObject response);
    }
}

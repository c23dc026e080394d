package com.evlenor.hellosuzuki.service;

import com.evlenor.hellosuzuki.MainApplication;
import com.evlenor.hellosuzuki.util.ServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Sends a push to chosen devices through OneSignal's REST service. The caller builds the
 * notification (contents, include_player_ids, data...); the app id is added here.
 */
public class OneSignalNotificationSender {

    private static final String NOTIFICATIONS_URL = "https://onesignal.com/api/v1/notifications";

    /**
     * Posts the notification off the main thread and hands OneSignal's answer to the handler:
     * onSuccess with the answer holding the new notification's "id", or onFailure with the
     * answer holding "errors" (or "error" when no answer came). The handler may be null.
     */
    public static void sendDeviceNotification(final JSONObject notification, final PostNotification.PostNotificationHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response;
                boolean success;
                try {
                    notification.put("app_id", MainApplication.ONESIGNAL_APP_ID);

                    HttpURLConnection connection = (HttpURLConnection) new URL(ServiceUrl.of(NOTIFICATIONS_URL)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    int code;
                    String body;
                    try {
                        OutputStream out = connection.getOutputStream();
                        try {
                            out.write(notification.toString().getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }

                        code = connection.getResponseCode();
                        body = readAll(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    } finally {
                        connection.disconnect();
                    }

                    response = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                    // A refused send is answered with an "errors" member, sometimes with status 200.
                    success = code < 400 && !response.has("errors");
                } catch (IOException | JSONException e) {
                    response = new JSONObject(Collections.singletonMap("error", String.valueOf(e)));
                    success = false;
                }

                if (handler != null) {
                    if (success) {
                        handler.onSuccess(response);
                    } else {
                        handler.onFailure(response);
                    }
                }
            }
        }).start();
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}

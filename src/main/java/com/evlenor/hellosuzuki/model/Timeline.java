package com.evlenor.hellosuzuki.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One TimelineThailand post: its text, an optional photo URL and the time it was posted as
 * yyyyMMddHHmmss.
 */
public class Timeline {

    private String postId;
    private String text;
    private String photo;
    private String createdAt;

    /**
     * Parses a post turned into JSON. A missing or JSON-null key leaves its field null; a
     * JSONException is only printed.
     */
    public Timeline(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            this.postId = jsonObject.isNull("postId") ? null : jsonObject.getString("postId");
            this.text = jsonObject.isNull("text") ? null : jsonObject.getString("text");
            this.photo = jsonObject.isNull("photo") ? null : jsonObject.getString("photo");
            this.createdAt = jsonObject.isNull("createdAt") ? null : jsonObject.getString("createdAt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getText() {
        return text;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}

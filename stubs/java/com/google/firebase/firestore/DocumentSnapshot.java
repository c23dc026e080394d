// Stand-in for firebase-firestore (not served here): a document as read at one moment. Numbers come
// back as Long or Double and timestamps as com.google.firebase.Timestamp, as from the real client.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    /** A private copy of the fields; null when the document does not exist. */
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> storedData) {
        this.id = id;
        this.data = storedData == null ? null : Values.asMap(Values.copy(storedData));
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : Values.asMap(Values.copy(data));
    }

    public Object get(String field) {
        return data == null ? null : Values.copy(data.get(field));
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }

    public Date getDate(String field) {
        Timestamp value = getTimestamp(field);
        return value == null ? null : value.toDate();
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }
}

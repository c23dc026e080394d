// Stand-in for firebase-firestore (not served here): one document of the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + FirebaseFirestore.checkPath(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return db.succeedLater(snapshot());
    }

    /** The document as stored now. */
    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(getId(), db.read(path));
    }

    static FirebaseFirestoreException notFound(String path) {
        return new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
    }

    /**
     * The source argument is ignored in this stub, which always reads the in-process store, unlike
     * Firestore, where Source.CACHE and Source.SERVER pick the cache or the server.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    /** Replaces the whole document with a map or, for any other object, its fields. */
    public Task<Void> set(Object data) {
        Object fields = Values.write(data, null);
        if (!(fields instanceof Map)) {
            throw new IllegalArgumentException("Invalid document data: " + data);
        }
        db.write(path, Values.asMap(fields));
        return db.succeedLater(null);
    }

    /** Changes the given fields; fails, as Firestore does, when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> old = db.read(path);
        if (old == null) {
            return db.failLater(notFound(path));
        }
        Map<String, Object> fields = new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            fields.put(entry.getKey(), Values.write(entry.getValue(), old.get(entry.getKey())));
        }
        db.write(path, fields);
        return db.succeedLater(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        return update(data);
    }

    /** Delivers the document at once and then on every change, including creation. */
    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        FirebaseFirestore.Watch watch = new FirebaseFirestore.Watch(db) {
            private boolean delivered;
            private Map<String, Object> last;

            @Override
            void check() {
                Map<String, Object> now = db.read(path);
                if (delivered && (now == null ? last == null : now.equals(last))) {
                    return;
                }
                delivered = true;
                last = now;
                // The error argument is always null in this stub, unlike Firestore, which passes
                // an exception when a listen fails.
                listener.onEvent(new DocumentSnapshot(getId(), now), null);
            }
        };
        db.addWatch(watch);
        return watch;
    }
}

// Stand-in for firebase-firestore (not served here): writes kept until commit, then applied
// together, or none of them when an update's document does not exist.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore db;
    private final List<DocumentReference> references = new ArrayList<>();
    /** The data of each write; an update's is a Map, a set's is held by sets. */
    private final List<Object> data = new ArrayList<>();
    private final List<Boolean> sets = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference reference, Object value) {
        return add(reference, value, true);
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> value) {
        return add(reference, value, false);
    }

    private WriteBatch add(DocumentReference reference, Object value, boolean set) {
        references.add(reference);
        data.add(value);
        sets.add(set);
        return this;
    }

    public Task<Void> commit() {
        Exception error = apply();
        return error == null ? db.<Void>succeedLater(null) : db.<Void>failLater(error);
    }

    /** Applies every write and returns null, or applies none and returns the error. */
    @SuppressWarnings("unchecked")
    Exception apply() {
        for (int i = 0; i < references.size(); i++) {
            if (!sets.get(i) && db.read(references.get(i).path) == null) {
                return new FirebaseFirestoreException("NOT_FOUND: No document to update: " + references.get(i).path);
            }
        }
        for (int i = 0; i < references.size(); i++) {
            if (sets.get(i)) {
                references.get(i).set(data.get(i));
            } else {
                references.get(i).update((Map<String, Object>) data.get(i));
            }
        }
        return null;
    }
}

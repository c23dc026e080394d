// Stand-in for firebase-firestore (not served here): writes kept until commit, then applied
// together, or none of them when an update's document does not exist.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore db;
    /** The documents the batch updates, which must exist when it is applied. */
    private final List<DocumentReference> updated = new ArrayList<>();
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference reference, Object value) {
        writes.add(() -> reference.set(value));
        return this;
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> value) {
        updated.add(reference);
        writes.add(() -> reference.update(value));
        return this;
    }

    public Task<Void> commit() {
        Exception error = apply();
        return error == null ? db.<Void>succeedLater(null) : db.<Void>failLater(error);
    }

    /** Applies every write and returns null, or applies none and returns the error. */
    Exception apply() {
        for (DocumentReference reference : updated) {
            if (!reference.snapshot().exists()) {
                return DocumentReference.notFound(reference.path);
            }
        }
        for (Runnable write : writes) {
            write.run();
        }
        return null;
    }
}

// Stand-in for firebase-firestore (not served here): a transaction's reads and its writes, which
// FirebaseFirestore.runTransaction applies together once the function has returned.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(@NonNull Transaction transaction) throws FirebaseFirestoreException;
    }

    final WriteBatch writes;

    Transaction(FirebaseFirestore db) {
        writes = new WriteBatch(db);
    }

    public DocumentSnapshot get(DocumentReference reference) throws FirebaseFirestoreException {
        return reference.snapshot();
    }

    public Transaction update(DocumentReference reference, Map<String, Object> data) {
        writes.update(reference, data);
        return this;
    }
}

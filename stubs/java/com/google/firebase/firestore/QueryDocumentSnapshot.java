// Stand-in for firebase-firestore (not served here): a document in a query result, which always
// exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> storedData) {
        super(id, storedData);
    }
}

// Stand-in for firebase-firestore (not served here): how a query result changed since the last
// event of the same listener.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    /** The document as it is now; for REMOVED, as it was when it left the result. */
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}

// Stand-in for firebase-firestore (not served here): a failed Firestore operation, e.g. update()
// of a document that does not exist.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}

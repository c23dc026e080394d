// Stand-in for firebase-firestore (not served here): writes are applied to the store at once, so
// no snapshot ever has pending writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {

    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}

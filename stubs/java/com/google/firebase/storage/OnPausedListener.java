// Stand-in for firebase-storage (not served here): told when a transfer pauses.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}

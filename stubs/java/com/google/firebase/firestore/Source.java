// Stand-in for firebase-firestore (not served here): where a get() reads from. The in-process
// store is both server and cache, so every source reads the same documents.
package com.google.firebase.firestore;

public enum Source {
    SERVER,
    CACHE
}

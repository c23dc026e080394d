// Stand-in for firebase-storage (not served here): an upload, which is a gms Task of its snapshot.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    /** What an upload reports to its listeners; the app reads nothing from it. */
    public static class TaskSnapshot {

        TaskSnapshot() {
        }
    }
}

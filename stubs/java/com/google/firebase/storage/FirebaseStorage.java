// Stand-in for firebase-storage (not served here): keeps uploaded files in the app's files
// directory, under firebase-storage/<path>, reached through the initialised FirebaseApp.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final File root;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(
                    FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage"));
        }
        return instance;
    }

    /** For tests: the next getInstance() uses the files directory of the current application. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    /** Takes a "gs://bucket/path" address; the path inside the bucket names the file. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (!fullUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("Only gs:// addresses are supported: " + fullUrl);
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        return new StorageReference(this, slash < 0 ? "" : rest.substring(slash + 1));
    }
}

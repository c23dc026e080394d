// Stand-in for firebase-storage (not served here): one stored file. Its download URL is a file://
// Uri that Glide and Picasso can load.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlike the library, putBytes writes the file on the main thread inside the posted runnable, and
 * a missing file fails getDownloadUrl with a plain FirebaseException rather than a
 * StorageException whose code is OBJECT_NOT_FOUND.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = trimSlashes(path);
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }

    private File file() {
        return new File(storage.root, path);
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + trimSlashes(pathString));
    }

    /** Stores the bytes (replacing any earlier file) once the main looper runs. */
    public UploadTask putBytes(final byte[] bytes) {
        final UploadTask task = new UploadTask();
        storage.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                File file = file();
                try {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(bytes);
                    out.close();
                    task.succeed(new UploadTask.TaskSnapshot());
                } catch (IOException e) {
                    task.fail(e);
                }
            }
        });
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        storage.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                File file = file();
                if (file.isFile()) {
                    source.setResult(Uri.fromFile(file));
                } else {
                    source.setException(new FirebaseException("Object does not exist at location: " + path));
                }
            }
        });
        return source.getTask();
    }
}

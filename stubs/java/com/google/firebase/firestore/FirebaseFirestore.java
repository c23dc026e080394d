// Stand-in for firebase-firestore (not served here): an in-process document store. It starts from
// the plain JSON file firebase/firestore-seed.json on the class path (document path -> fields; a
// timestamp is written {"_timestamp": "2026-12-01T10:00:00Z"}). Writes apply at once; results and
// snapshot events are posted to the main looper, as the real client delivers them.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Every document by its full path, e.g. "NotificationUserThailand/u1/u1/n1". Stored maps are
     *  never changed in place: a write puts a new map. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean dispatchPending;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.loadSeed();
        }
        return instance;
    }

    /** For tests: drops the store, so the next getInstance() starts again from the seed file. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Runs the function at once on the calling thread; its writes apply together afterwards. */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction transaction = new Transaction(this);
        try {
            T result = function.apply(transaction);
            Exception error = transaction.writes.apply();
            return error == null ? succeedLater(result) : this.<T>failLater(error);
        } catch (FirebaseFirestoreException e) {
            return failLater(e);
        }
    }

    /** As in the real client, an empty path segment (e.g. an id read from empty preferences) is
     *  refused instead of reaching a document. */
    static String checkPath(String path) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (empty segment): \"" + path + "\"");
        }
        return path;
    }

    private void loadSeed() {
        InputStream in = FirebaseFirestore.class.getResourceAsStream("/firebase/firestore-seed.json");
        if (in == null) {
            throw new IllegalStateException("firebase/firestore-seed.json is not on the class path");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            JSONObject seed = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Iterator<String> paths = seed.keys();
            while (paths.hasNext()) {
                String path = paths.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = (Map<String, Object>) Values.fromJson(seed.getJSONObject(path));
                documents.put(path, fields);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firebase/firestore-seed.json cannot be read", e);
        }
    }

    // ---- store, used by the references and queries of this package ----

    Map<String, Object> read(String documentPath) {
        return documents.get(documentPath);
    }

    /** The documents directly inside a collection, ordered by id. */
    Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            String id = path.substring(prefix.length());
            if (id.indexOf('/') < 0) {
                result.put(id, entry.getValue());
            }
        }
        return result;
    }

    void write(String documentPath, Map<String, Object> fields) {
        documents.put(documentPath, fields);
        dispatchLater();
    }

    void addWatch(Watch watch) {
        watches.add(watch);
        dispatchLater();
    }

    /** Lets every listener compare the store with what it last delivered, once the current
     *  main-looper work is done. */
    private void dispatchLater() {
        if (dispatchPending) {
            return;
        }
        dispatchPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchPending = false;
                for (Watch watch : new ArrayList<>(watches)) {
                    if (!watch.removed) {
                        watch.check();
                    }
                }
            }
        });
    }

    <T> Task<T> succeedLater(final T result) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    <T> Task<T> failLater(final Exception error) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setException(error);
            }
        });
        return source.getTask();
    }

    /** A snapshot listener. check() delivers an event the first time, and then whenever its
     *  document or query result differs from the last one it delivered. */
    abstract static class Watch implements ListenerRegistration {
        private final FirebaseFirestore db;
        boolean removed;

        Watch(FirebaseFirestore db) {
            this.db = db;
        }

        abstract void check();

        @Override
        public void remove() {
            removed = true;
            db.watches.remove(this);
        }
    }
}

// Stand-in for firebase-storage (not served here): a transfer that is a gms Task. Its Task methods
// work on an inner TaskCompletionSource task; the listener methods return this task, so a chain of
// addOn...Listener calls keeps the StorageTask type.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Unlike the library's StorageTask, this one cannot be paused, resumed or cancelled, so isCanceled
 * stays false; overloads not overridden here, such as continueWith with an Executor or
 * addOnCompleteListener with an Activity or Executor, fall back to Task's defaults, which throw
 * UnsupportedOperationException.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();

    /** Reports the finished transfer to the progress listeners, then completes the task. */
    void succeed(ResultT snapshot) {
        // Progress listeners hear only this one final report, and nothing when the upload fails,
        // whereas the library reports progress again and again while bytes move.
        for (OnProgressListener<? super ResultT> listener : progressListeners) {
            listener.onProgress(snapshot);
        }
        source.setResult(snapshot);
    }

    void fail(Exception error) {
        source.setException(error);
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** A local transfer never pauses, so the listener is never called. */
    public StorageTask<ResultT> addOnPausedListener(OnPausedListener<? super ResultT> listener) {
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWith(
            Continuation<ResultT, ContinuationResultT> continuation) {
        return source.getTask().continueWith(continuation);
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWithTask(
            Continuation<ResultT, Task<ContinuationResultT>> continuation) {
        return source.getTask().continueWithTask(continuation);
    }

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return source.getTask().isCanceled();
    }

    @Override
    public ResultT getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return source.getTask().getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }
}

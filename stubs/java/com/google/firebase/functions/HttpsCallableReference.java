// Stand-in for firebase-functions (not served here): one callable function.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, which sends any JSON-encodable value over HTTPS, call hands CloudFunctions
 * only a Map's entries, with keys turned into Strings, so any other data, a List or String
 * included, arrives as no arguments.
 */
public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** Runs the function on the main looper. A failure reaches the caller as a
     *  FirebaseFunctionsException, INTERNAL unless the function chose a code. */
    public Task<HttpsCallableResult> call(final Object data) {
        return Tasks.forResult((Void) null)
                .continueWithTask(new Continuation<Void, Task<Object>>() {
                    @Override
                    public Task<Object> then(Task<Void> task) throws Exception {
                        Map<String, Object> arguments = new HashMap<>();
                        if (data instanceof Map) {
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                                arguments.put(String.valueOf(entry.getKey()), entry.getValue());
                            }
                        }
                        return CloudFunctions.run(name, arguments);
                    }
                })
                .continueWith(new Continuation<Object, HttpsCallableResult>() {
                    @Override
                    public HttpsCallableResult then(Task<Object> task) throws Exception {
                        if (!task.isSuccessful()) {
                            Exception error = task.getException();
                            if (error instanceof FirebaseFunctionsException) {
                                throw error;
                            }
                            throw new FirebaseFunctionsException("INTERNAL",
                                    FirebaseFunctionsException.Code.INTERNAL, null, error);
                        }
                        return new HttpsCallableResult(task.getResult());
                    }
                });
    }
}

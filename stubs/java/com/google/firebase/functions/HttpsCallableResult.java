// Stand-in for firebase-functions (not served here): what a function returned, as Maps, Lists,
// Strings, numbers and Booleans.
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}

// Stand-in for firebase-functions (not served here): the app's callable Cloud Functions run in
// process (see CloudFunctions), against the Firestore, Auth and Storage stand-ins. Their state (the
// PINs sent to phones) lives in the Firestore stand-in, so FirebaseFirestore.resetForTests()
// resets it too.
package com.google.firebase.functions;

public class FirebaseFunctions {

    private FirebaseFunctions() {
    }

    /** The region does not matter in process. */
    public static FirebaseFunctions getInstance(String regionOrCustomDomain) {
        return new FirebaseFunctions();
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}

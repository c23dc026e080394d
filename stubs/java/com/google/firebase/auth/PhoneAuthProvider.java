// Stand-in for firebase-auth (not served here): the app only names the two nested types, as
// field types.
package com.google.firebase.auth;

public class PhoneAuthProvider {

    private PhoneAuthProvider() {
    }

    public static class ForceResendingToken {

        private ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
    }
}

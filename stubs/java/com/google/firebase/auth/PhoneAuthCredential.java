// Stand-in for firebase-auth (not served here): the app only names this type; the stand-in never
// issues one (phone sign-in goes through the PIN functions and a custom token).
package com.google.firebase.auth;

public class PhoneAuthCredential {

    private PhoneAuthCredential() {
    }
}

// Stand-in for the SMS gateway the phone functions send PINs through: the message goes to the log
// (tag "SmsGateway"), nowhere on screen.
package com.google.firebase.functions;

import android.util.Log;

final class SmsGateway {

    private SmsGateway() {
    }

    static void sendPin(String phone, String refCode, String pin) {
        Log.i("SmsGateway", "To " + phone + ": your PIN is " + pin + " (ref " + refCode + ")");
    }
}

/*
 * Robolectric tests of sign-in and the start of a signed-in session, run against local Firebase
 * replacements. They cover launch with an owner already signed in, e-mail login for owner, dealer
 * and smt accounts, password reset, phone and PIN login, dealer logout and a wrong password. setUp
 * starts the services and keeps the "MyPreference" preferences. The app writes the session keys
 * currentUserId, userType, currentUser and pushId there, and the tests read them back. Each test
 * drives real activities, follows the intents they start through LocalStart and SignUpTest
 * helpers, and checks the preferences and stored documents.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.LoginActivity;
import com.evlenor.hellosuzuki.activity.MainActivity;
import com.evlenor.hellosuzuki.activity.PhoneActivity;
import com.evlenor.hellosuzuki.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Signing in with the Firebase replacements and the start of a signed-in session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The preference file the app keeps its session in, read after each action to check session
     * state.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    @Test
    public void startWithSignedInOwnerRefreshesTheUserAndOpensHome() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@mail.example", "Somchai123");
        LocalStart.idle();
        // Session keys as login writes them, so the launch takes the signed-in owner path.
        prefs.edit().putString("currentUserId", "owner-001").putString("userType", "user").commit();

        LocalStart.open(LocalStart.launcherIntent());
        Intent next = LocalStart.waitForNextActivity(5);
        assertEquals(ChatAppActivity.class.getName(), next.getComponent().getClassName());
        LocalStart.idle();

        DocumentSnapshot owner = LocalStart.result(FirebaseFirestore.getInstance().collection("UsersThailand").document("owner-001").get());
        // The seed holds the owner's last device, "Android OS 14 API 34".
        assertEquals("Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT, owner.getString("osVersion"));
        // The cached user is stored as Gson JSON. owner-001 owns two cars in the seed.
        User cached = new Gson().fromJson(prefs.getString("currentUser", ""), User.class);
        assertEquals(2, cached.getMyCar().length);
        // Opened only after the checks, which show the refresh had finished before home was
        // created.
        assertNotNull(LocalStart.open(next));
    }

    @Test
    public void emailLoginOfOwnerWithoutCarDealerAndSmtReachesHomeWithTheirType() throws Exception {
        // An owner whose e-mail merely holds "smt" stays an owner.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Creating the account also signs it in, which is how its uid is read on the next line.
        LocalStart.result(auth.createUserWithEmailAndPassword("smt.fan@mail.example", "Fan12345"));
        String fanId = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Copies owner-003's profile under the new uid, so the "smt" e-mail belongs to an ordinary
        // owner record.
        LocalStart.result(db.collection("UsersThailand").document(fanId)
                .set(LocalStart.result(db.collection("UsersThailand").document("owner-003").get()).getData()));
        // Each row holds the e-mail, the password, the expected userType and the expected
        // currentUserId. The last row changes only the case of the domain and must still reach
        // dealer 100101.
        String[][] accounts = {
                {"smt.fan@mail.example", "Fan12345", "user", fanId},
                {"tester@mail.example", "Tester123", "user", "owner-003"},
                {"100101@corp.example", "Dealer1234", "dealer", "100101"},
                {"smt@corp.example", "Office1234", "smt", "988888"},
                {"100101@Corp.Example", "Dealer1234", "dealer", "100101"}};
        for (String[] account : accounts) {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.etEmailLogin)).setText(account[0]);
            ((EditText) login.findViewById(R.id.etPasswordLogin)).setText(account[1]);
            login.findViewById(R.id.btLogin).performClick();

            // Waits up to 2 for the screen login starts.
            Intent next = LocalStart.waitForNextActivity(2);
            assertEquals(ChatAppActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(account[2], prefs.getString("userType", ""));
            assertEquals(account[3], prefs.getString("currentUserId", ""));
            assertTrue(LocalStart.open(next) instanceof ChatAppActivity);
        }
    }

    @Test
    public void forgotPasswordSendsTheResetAndReturns() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // SignUpTest.click returns the intent the tapped view started, here the forgot-password
        // screen.
        Activity forgot = LocalStart.open(SignUpTest.click(login, R.id.tvForgotPassword));
        ((EditText) forgot.findViewById(R.id.etEmailFP)).setText("tester@mail.example");
        forgot.findViewById(R.id.btForgotPassword).performClick();
        LocalStart.idle();
        assertTrue(forgot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        // The auth replacement logs the reset under the FirebaseAuth tag; the first entry must be
        // this request.
        assertEquals("Password reset e-mail sent to tester@mail.example", ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg);
    }

    @Test
    public void ownerLogsInByPhoneAndPinAfterAWrongPinIsRefused() throws Exception {
        // The extras put the phone screen in login mode, not registration.
        Intent phoneIntent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("isRegister", false).putExtra("isLogin", true);
        Activity phone = LocalStart.open(phoneIntent);
        ((EditText) phone.findViewById(R.id.etPhone)).setText("0812345678");
        Activity pin = LocalStart.open(SignUpTest.click(phone, R.id.btSend));
        // The PIN the SMS replacement sent for this number.
        String right = SignUpTest.sms()[0];
        EditText pinView = pin.findViewById(R.id.pinview);
        // Picks a PIN sure to differ from the right one: 111111 when the right PIN is 000000, else
        // 000000.
        pinView.setText(right.equals("000000") ? "111111" : "000000");
        // The PIN check answers asynchronously, so the test waits for its dialog.
        LocalStart.waitFor(() -> LocalStart.shownDialogMessage() != null);
        assertEquals("The PIN is incorrect or has expired.", LocalStart.shownDialogMessage());
        // A wrong PIN must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Entering the right PIN in the same field finishes the login without a resend.
        pinView.setText(right);
        Intent home = SignUpTest.started();
        assertEquals(ChatAppActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("owner-001", prefs.getString("currentUserId", ""));
        // The cached user JSON, parsed by the User constructor, holds owner-001's two cars.
        assertEquals(2, new User(prefs.getString("currentUser", "")).getMyCar().length);
        assertTrue(LocalStart.open(home) instanceof ChatAppActivity);
    }

    @Test
    public void dealerLogoutDropsThisDevicesPushIdAndTheNextStartShowsTheLanguageChoice() throws Exception {
        // Stored as this device's push id, which logout must remove from the dealer's stored list.
        String pushId = "6f1c2a9e-3b4d-4e5f-8a7b-1c2d3e4f5a01";
        prefs.edit().putString("pushId", pushId).commit();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText("100101@corp.example");
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText("Dealer1234");
        Activity home = LocalStart.open(SignUpTest.click(login, R.id.btLogin));
        LocalStart.idle();

        // Row 3 is the dealer's logout row; SettingsTest.click returns null here because the row
        // only shows a dialog.
        SettingsTest.click(home, home.findViewById(R.id.lvSettings), 3);
        assertEquals(home.getString(R.string.LogoutMessage), LocalStart.shownDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The user id key is removed, not only emptied, since the null default comes back.
        assertNull(prefs.getString("currentUserId", null));
        assertTrue(LocalStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null));
        DocumentSnapshot dealer = LocalStart.result(FirebaseFirestore.getInstance().collection("DealersThailand").document("100101").get());
        // The dealer's pushId list must no longer hold this device's id.
        assertFalse(((List<?>) dealer.get("pushId")).contains(pushId));

        LocalStart.open(LocalStart.launcherIntent());
        // With no session left, the next launch goes to MainActivity.
        assertEquals(MainActivity.class.getName(), LocalStart.waitForNextActivity(5).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheError() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText("100101@corp.example");
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText("wrong-password");
        login.findViewById(R.id.btLogin).performClick();

        // A null intent means login started no screen within 2.
        assertNull(LocalStart.waitForNextActivity(2));
        assertEquals(login.getString(R.string.InvalidLogin), LocalStart.shownDialogMessage());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}

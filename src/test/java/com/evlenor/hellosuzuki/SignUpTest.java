/*
 * Drives the app's registration screens under Robolectric against the local services, clicking
 * views and following each started Intent from screen to screen. It then checks what registration
 * leaves behind: shared preferences, Firestore documents, dialogs, toasts, SmsGateway log lines
 * and the pushes recorded by LocalServices. The static helpers chain the screens together: click
 * performs a click and returns the next started Intent, started takes that Intent off the
 * application's queue while idling the main looper, and sms parses the last logged PIN message.
 * setUp runs before each test and fills prefs and db, which every test reads.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlenor.hellosuzuki.activity.BookingDealerSelectionActivity;
import com.evlenor.hellosuzuki.activity.ChassisScanActivity;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.DealerSearchActivity;
import com.evlenor.hellosuzuki.activity.IntroFirstActivity;
import com.evlenor.hellosuzuki.activity.LicensePlateActivity;
import com.evlenor.hellosuzuki.activity.LoginActivity;
import com.evlenor.hellosuzuki.activity.MemberTypeActivity;
import com.evlenor.hellosuzuki.activity.PhoneActivity;
import com.evlenor.hellosuzuki.activity.SelectVehicleActivity;
import com.evlenor.hellosuzuki.activity.WelcomeActivity;
import com.evlenor.localservices.LocalServices;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registration: the welcome and member-type choices, car owners by VIN, phone and PIN, others by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** The dealer service's owner who has not registered: Anan, 0861112222, dealer 100101. */
    private static final String VIN = "TH1000000000EF004";
    /**
     * Push ids the dealer pushes are expected to carry first in include_player_ids; they are
     * compared as whole strings, 100101's in the car owner test and 100102's in the e-mail test.
     */
    private static final String DEALER_100101_PUSH = "6f1c2a9e-3b4d-4e5f-8a7b-1c2d3e4f5a01";
    private static final String DEALER_100102_PUSH = "6f1c2a9e-3b4d-4e5f-8a7b-1c2d3e4f5a02";

    /**
     * The app's "MyPreference" store, read after registration for currentUserId and userType.
     */
    private SharedPreferences prefs;
    private FirebaseFirestore db;

    @Before
    public void setUp() throws Exception {
        // The local services are started before the preferences and the Firestore instance are
        // fetched and before any activity is built, the same order StartApp uses.
        LocalStart.startServices();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        db = FirebaseFirestore.getInstance();
    }

    /**
     * The two versions are compared against the app's own version as numbers part by part: 6.9 has
     * minor 9 < 12, so it counts as older, although "6.9" would sort after "6.12" as text.
     */
    @Test
    public void welcomeAsksForANewerVersionOnlyAndKeepsTheDeviceId() throws Exception {
        // A published 6.9 is older than this 6.12: no dialog.
        publishVersion("6.9");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A filled deviceId shows the welcome screen has run its start-up, so the missing dialog
        // is checked only after that has happened.
        assertTrue(LocalStart.waitFor(() -> !prefs.getString("deviceId", "").isEmpty()));
        assertNull(LocalStart.shownDialogMessage());

        // 6.13 has minor 13 > 12, so this time the update dialog must appear.
        publishVersion("6.13");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Idling lets the version read reach the screen before the dialog is looked up.
        LocalStart.idle();
        assertEquals("Please update the app to the latest version.", LocalStart.shownDialogMessage());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        // Forced: no cancel.
        assertFalse(shadowOf(update).isCancelable());
        // The negative button exists but is hidden. Together with isCancelable being false, this
        // leaves no way to dismiss a forced update.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /**
     * isDisplay and isForce are both set true, so only the version number decides whether a dialog
     * shows and whether it is forced. Firestore's update, unlike set, fails on a missing document,
     * so the Android document must already exist in the local data.
     */
    private void publishVersion(String version) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("appVersion", version);
        fields.put("isDisplay", true);
        fields.put("isForce", true);
        LocalStart.result(db.collection("AppVersionThailand").document("Android").update(fields));
    }

    /**
     * Each welcome button leads through MemberTypeActivity to a different pair. Register leads to
     * the intro for owners and to the dealer search for others; login leads to the phone screen
     * and to the e-mail login.
     */
    @Test
    public void memberTypeSendsOwnersToTheirCarAndOthersToEmail() throws Exception {
        // One welcome activity serves both calls. Each call takes the Intent its click starts, so
        // the second MemberTypeActivity is built from the login button's Intent.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(Arrays.asList(IntroFirstActivity.class.getName(), DealerSearchActivity.class.getName()),
                memberTypeChoices(welcome, R.id.register_btn));
        assertEquals(Arrays.asList(PhoneActivity.class.getName(), LoginActivity.class.getName()),
                memberTypeChoices(welcome, R.id.login_btn));
    }

    /** Where MemberTypeActivity sends a car owner and someone without a car after the welcome choice. */
    private static List<String> memberTypeChoices(Activity welcome, int choice) throws Exception {
        // started() below consumes this click's Intent as the launch Intent of MemberTypeActivity,
        // with whatever extras the welcome choice put on it.
        welcome.findViewById(choice).performClick();
        // The car slideshow never ends and Robolectric moves the clock for each of its frames, so
        // the looper must not be left to idle while this screen is open.
        Activity memberType = Robolectric.buildActivity(MemberTypeActivity.class, started()).create().start().resume().get();
        memberType.findViewById(R.id.owned_suzuki_car_btn).performClick();
        // Each started() takes one Intent off the queue, so the owner's destination must be read
        // before the second button is clicked.
        String owner = started().getComponent().getClassName();
        memberType.findViewById(R.id.no_suzuki_car_btn).performClick();
        return Arrays.asList(owner, started().getComponent().getClassName());
    }

    @Test
    public void carOwnerRegistersWithVinPhoneAndPin() throws Exception {
        // isRegister true with isLogin false puts the intro on its registration branch.
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), IntroFirstActivity.class)
                .putExtra("isRegister", true).putExtra("isLogin", false);
        Activity introSecond = LocalStart.open(click(LocalStart.open(intro), R.id.btNext));
        Activity scan = LocalStart.open(click(introSecond, R.id.btNext));
        Intent scanner = click(scan, R.id.button);
        // The scanner Intent must resolve to an activity the package manager knows; only after
        // that is a scan result handed back.
        assertNotNull(scan.getPackageManager().getActivityInfo(scanner.getComponent(), 0));
        // The VIN comes back under SCAN_RESULT as though the scanner had returned it, and the
        // results view must then show it.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", VIN));
        assertEquals(VIN, ((TextView) scan.findViewById(R.id.results)).getText().toString());

        // The same button, clicked again once a VIN is shown, now opens the phone screen instead
        // of the scanner.
        Activity phone = LocalStart.open(click(scan, R.id.button));
        ((EditText) phone.findViewById(R.id.etPhone)).setText("0861112222");
        // btSend logs an SMS under SmsGateway. sms()[1] is the reference code the PIN screen
        // shows, and sms()[0] is the PIN typed back below.
        Activity pin = LocalStart.open(click(phone, R.id.btSend));
        assertEquals("Ref. code: " + sms()[1], ((TextView) pin.findViewById(R.id.tvRefCode)).getText().toString());
        ((EditText) pin.findViewById(R.id.pinview)).setText(sms()[0]);

        // The owner and the car come from the dealer service.
        Activity register = LocalStart.open(started());
        // No button is pressed: entering the PIN alone must start the register screen, with the
        // e-mail already filled from the dealer service's record for this VIN.
        assertEquals("anan@mail.example", ((EditText) register.findViewById(R.id.etEmail)).getText().toString());
        // The consent dialog is open over the register screen. The first clickable span in its
        // description must start a page whose url extra is the privacy policy.
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView policy = consent.findViewById(R.id.tvDescription);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        Intent page = started();
        assertEquals("https://www.carmaker.example/en/privacy-policy", page.getStringExtra("url"));
        assertNotNull(LocalStart.open(page));
        // Consent is accepted before the terms link is tried, so the dialog is gone by then.
        consent.findViewById(R.id.btAccept).performClick();
        assertNotNull(LocalStart.open(click(register, R.id.tvTerm2)));
        // Camera and photos not allowed yet: the avatar button asks for them.
        shadowOf(register.getPackageManager()).getInternalMutablePackageInfo(register.getPackageName()).requestedPermissions = new String[0];
        // With requestedPermissions emptied just above, the avatar click must start a permission
        // request, which Robolectric records like any other started activity.
        register.findViewById(R.id.btAvatar).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        LocalStart.idle();
        EditText email = register.findViewById(R.id.etEmail);
        // An address with no domain suffix is refused with the EmailIsInvalid toast; the valid
        // address that follows goes through.
        email.setText("anan@mail");
        register.findViewById(R.id.btRegister).performClick();
        assertEquals(register.getString(R.string.EmailIsInvalid), ShadowToast.getTextOfLatestToast());
        email.setText("anan@mail.example");
        Intent home = click(register, R.id.btRegister);
        assertEquals(ChatAppActivity.class.getName(), home.getComponent().getClassName());

        // After registration, the preferences hold the new uid with userType "user". The user
        // document has PDPA consent, and the car document keyed by the VIN points to the uid and
        // has the model from the dealer service.
        String uid = prefs.getString("currentUserId", "");
        assertEquals("user", prefs.getString("userType", ""));
        assertEquals(true, doc("UsersThailand", uid).getBoolean("isPdpaConsent"));
        DocumentSnapshot car = doc("CarsThailand", VIN);
        assertEquals(uid, car.getString("userId"));
        assertEquals("Compact Sedan 1.2 GL", car.getString("carModel"));
        // A collection path of three segments names a subcollection, so the uid document sits
        // under dealer 100101's document.
        assertTrue(doc("DealerFriendsThailand/100101/100101", uid).exists());
        // The dealer's side of the first chat shows the initials picture createUserProfilePhoto made.
        DocumentSnapshot chat = LocalStart.result(db.collection("RecentThailand").whereEqualTo("userId", "100101")
                .whereEqualTo("withUserUserId", uid).get()).getDocuments().get(0);
        // The avatar path ends in the chat room id, not the user id, so the picture is tied to
        // this chat.
        assertTrue(chat.getString("avatar").endsWith("ProfilePhotoThailand/" + chat.getString("chatRoomId") + ".jpg"));
        // The push arrives off the main thread, so waitFor polls until exactly one is recorded;
        // its first player id must belong to dealer 100101.
        assertTrue(LocalStart.waitFor(() -> LocalServices.pushes().size() == 1));
        assertEquals(DEALER_100101_PUSH, LocalServices.pushes().get(0).getAsJsonArray("include_player_ids").get(0).getAsString());
        assertNotNull(LocalStart.open(home));
    }

    @Test
    public void aVinTheDealerServiceHasForAnotherPhoneIsRefused() throws Exception {
        // Starts at the phone screen with the VIN as an extra and skips the scan. The phone typed
        // next differs from the one the dealer service has for this VIN.
        Intent phoneIntent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("chassisnumber", VIN).putExtra("isRegister", true);
        Activity phone = LocalStart.open(phoneIntent);
        ((EditText) phone.findViewById(R.id.etPhone)).setText("0869998888");
        Activity pin = LocalStart.open(click(phone, R.id.btSend));
        ((EditText) pin.findViewById(R.id.pinview)).setText(sms()[0]);
        assertTrue(LocalStart.waitFor(() -> LocalStart.shownDialogMessage() != null));
        assertEquals(pin.getString(R.string.NoVinFoundMessage), LocalStart.shownDialogMessage());
        // After the refusal nothing is started, and no Firebase user stays signed in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aFourthPinWithinTheBlockTimeIsRefusedAndSendingStaysBlocked() throws Exception {
        // The first PIN is sent on opening the PIN screen. Resends 2 and 3 are sent too, and
        // resend 4 is the refused one, which leaves 3 SmsGateway lines.
        Intent phoneIntent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("vehicle", "").putExtra("chassisnumber", VIN).putExtra("isRegister", true);
        Activity phone = LocalStart.open(phoneIntent);
        ((EditText) phone.findViewById(R.id.etPhone)).setText("0861112222");
        Activity pin = LocalStart.open(click(phone, R.id.btSend));
        // Resend shows once the wait is over.
        for (int send = 2; send <= 4; send++) {
            // Moving the clock by 121 s lets the resend wait run out, and the resend bar must then
            // be visible.
            ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, pin.findViewById(R.id.bottomView).getVisibility());
            pin.findViewById(R.id.btResend).performClick();
            LocalStart.idle();
        }
        assertEquals("You have asked for too many PINs. Please try again later.", LocalStart.shownDialogMessage());

        // Back on the phone screen, a fresh send is still refused with OtpIsBlocked. This shows
        // the block is not bound to the PIN screen.
        phone.findViewById(R.id.btSend).performClick();
        LocalStart.idle();
        assertEquals(phone.getString(R.string.OtpIsBlocked), LocalStart.shownDialogMessage());
        // The refused fourth request and the later send log no SMS.
        assertEquals(3, ShadowLog.getLogsForTag("SmsGateway").size());
    }

    @Test
    public void ownerWithoutCarRegistersByEmailWithTheChosenDealer() throws Exception {
        // The vehicle, the chassis number and the photo are all passed empty; the saved user later
        // has isHaveCar false.
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), DealerSearchActivity.class)
                .putExtra("vehicle", "").putExtra("chassisnumber", "").putExtra("chassisphoto", new byte[0]);
        Activity search = LocalStart.open(searchIntent);
        ListView dealers = search.findViewById(R.id.lvDealer);
        // Only active dealers are offered.
        assertTrue(LocalStart.waitFor(() -> dealers.getCount() == 3));
        ((Spinner) search.findViewById(R.id.dropdownArea)).setSelection(3);
        // Area index 3 leaves 1 of the 3 active dealers. With the area set back to 0, the text
        // "chiang" also leaves 1.
        LocalStart.idle();
        assertEquals(1, dealers.getCount());
        ((Spinner) search.findViewById(R.id.dropdownArea)).setSelection(0);
        ((EditText) search.findViewById(R.id.etDealerSearch)).setText("chiang");
        // The list is counted only after the main looper has run 100 ms of clock past the typing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, dealers.getCount());
        // The select button sits inside the first list row, so the row view is the parent that is
        // searched. The dealer chosen there turns out to be 100102 in the checks below.
        Activity register = LocalStart.open(click(dealers.getChildAt(0), R.id.selectDealerButton));

        ((EditText) register.findViewById(R.id.etFirstName)).setText("Pim");
        ((EditText) register.findViewById(R.id.etLastName)).setText("Dee");
        ((EditText) register.findViewById(R.id.etEmail)).setText("pim@mail.example");
        ((EditText) register.findViewById(R.id.etPassword)).setText("Pim12345");
        Intent home = click(register, R.id.btRegister);
        assertEquals(ChatAppActivity.class.getName(), home.getComponent().getClassName());

        String uid = prefs.getString("currentUserId", "");
        DocumentSnapshot user = doc("UsersThailand", uid);
        // A user without a car carries its dealer code on the user document. The dealer document's
        // friends array must also hold the uid.
        assertEquals("100102", user.getString("dealerCode"));
        assertEquals(false, user.getBoolean("isHaveCar"));
        assertTrue(((List<?>) doc("DealersThailand", "100102").get("friends")).contains(uid));
        assertTrue(LocalStart.waitFor(() -> LocalServices.pushes().size() == 1));
        // As with the owner, exactly one push is expected, and it goes to the chosen dealer
        // 100102.
        assertEquals(DEALER_100102_PUSH, LocalServices.pushes().get(0).getAsJsonArray("include_player_ids").get(0).getAsString());
        assertNotNull(LocalStart.open(home));
    }

    @Test
    public void selectVehicleScansTheChosenCarAndLicensePlateGoesToTheDealers() throws Exception {
        Activity select = LocalStart.open(new Intent(RuntimeEnvironment.getApplication(), SelectVehicleActivity.class)
                .putExtra("comeFrom", "settings"));
        // Row 1 of the picker must start the chassis scan for "CIAZ" and pass comeFrom through
        // unchanged.
        shadowOf((ListView) select.findViewById(R.id.vehicle_list)).performItemClick(1);
        Intent scan = started();
        assertEquals(ChassisScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("CIAZ", scan.getStringExtra("vehicle"));
        assertEquals("settings", scan.getStringExtra("comeFrom"));
        // A car added by the scan closes the picker too.
        shadowOf(select).receiveResult(scan, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // A license plate screen opened on its own must lead to the dealer choice for booking.
        Activity plate = LocalStart.open(new Intent(RuntimeEnvironment.getApplication(), LicensePlateActivity.class));
        assertEquals(BookingDealerSelectionActivity.class.getName(),
                click(plate, R.id.btLicensePlate).getComponent().getClassName());
    }

    private DocumentSnapshot doc(String collection, String id) {
        // collection may be a nested path, as with DealerFriendsThailand/100101/100101 above.
        return LocalStart.result(db.collection(collection).document(id).get());
    }

    /** The PIN and reference code the SMS gateway sent last. */
    static String[] sms() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SmsGateway");
        // Only the last SmsGateway line is read. For example, "PIN is 123456 (ref AB12)" gives
        // {"123456", "AB12"}. An empty log makes get throw, and a line without the pattern fails
        // the test.
        Matcher pin = Pattern.compile("PIN is (\\d{6}) \\(ref (\\w+)\\)").matcher(sent.get(sent.size() - 1).msg);
        assertTrue(pin.find());
        return new String[]{pin.group(1), pin.group(2)};
    }

    /** Clicks the view and returns the activity the app starts. */
    static Intent click(Activity activity, int viewId) throws InterruptedException {
        // Searching from the decor view finds any view in the activity's window.
        return click(activity.getWindow().getDecorView(), viewId);
    }

    static Intent click(View parent, int viewId) throws InterruptedException {
        // An id that is not in the tree gives a null from findViewById and a NullPointerException
        // here.
        parent.findViewById(viewId).performClick();
        return started();
    }

    /** The activity the app started next, letting work on other threads finish (about five seconds). */
    static Intent started() throws InterruptedException {
        // 250 rounds of 20 ms sleep wait about five seconds. Each round idles the main looper so
        // work posted from other threads can run, and the first queued Intent is returned and
        // removed.
        for (int i = 0; i < 250; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // fail throws, so the null return is never reached.
        fail("no activity started");
        return null;
    }
}

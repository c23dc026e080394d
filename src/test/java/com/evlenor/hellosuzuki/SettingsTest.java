/*
 * Robolectric tests of the settings tab on the home screen and the screens its rows open: account,
 * birthday, language, my cars, report a problem, contact us and logout. ownerHome signs an owner
 * in and launches the app, and click taps a settings row and returns the intent that tap started;
 * both are static and package-visible so other tests, such as SessionTest, reuse them. Each test
 * gets home through ownerHome, reaches a screen with click, acts on it, then checks the Firestore
 * documents through doc and the cached user JSON through cachedUser. Results from screens started
 * for a result are passed back by the test with receiveResult, sometimes between pausing and
 * restarting a controller to copy a round trip to another app.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlenor.hellosuzuki.activity.AccountActivity;
import com.evlenor.hellosuzuki.activity.BirthdayActivity;
import com.evlenor.hellosuzuki.activity.ChassisScanActivity;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.ContactUsActivity;
import com.evlenor.hellosuzuki.activity.LanguageSettingsActivity;
import com.evlenor.hellosuzuki.activity.MainActivity;
import com.evlenor.hellosuzuki.activity.MyCarActivity;
import com.evlenor.hellosuzuki.activity.ReportProblemActivity;
import com.evlenor.hellosuzuki.activity.ServiceHistoryDateActivity;
import com.evlenor.hellosuzuki.activity.TermsActivity;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.Menu;
import com.evlenor.hellosuzuki.model.Setting;
import com.evlenor.hellosuzuki.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings tab and the screens it opens: account, birthday, language, my cars, report, contact us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preference file the app keeps the session and cached user in.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    /** Signs the owner in and starts the app, which refreshes the cached user and opens home. */
    static ChatAppActivity ownerHome(String email, String password, String id) throws Exception {
        // The sign-in task is not awaited; the idle call lets it complete before the launch.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        LocalStart.idle();
        // Owner session keys; callers pass the document id that matches the e-mail.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putString("currentUserId", id).putString("userType", "user").commit();
        LocalStart.open(LocalStart.launcherIntent());
        // The launcher's refresh of the cached user runs before this screen is opened.
        Intent next = LocalStart.waitForNextActivity(5);
        LocalStart.idle();
        ChatAppActivity home = (ChatAppActivity) LocalStart.open(next);
        LocalStart.idle();
        return home;
    }

    /** Clicks the row and returns the screen the home screen started for it. */
    static Intent click(Activity home, ListView list, int position) {
        // Each call removes one queued intent, so the empty loop drains what earlier steps
        // started. The intent returned below then belongs to this click alone.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened before
        }
        shadowOf(list).performItemClick(position);
        LocalStart.idle();
        // Returns null when the row starts nothing, as the logout and delete rows that only show a
        // dialog.
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every item in the settings adapter is a Setting; its text is what the row shows.
            texts.add(((Setting) list.getAdapter().getItem(i)).getText());
        }
        return texts;
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static DocumentSnapshot doc(String collection, String id) {
        return LocalStart.result(FirebaseFirestore.getInstance().collection(collection).document(id).get());
    }

    private User cachedUser() {
        // An empty string when no user is cached yet.
        return new User(prefs.getString("currentUser", ""));
    }

    private static void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
    }

    @Test
    public void ownerSettingsOpenTheirScreensAndLogOut() throws Exception {
        ChatAppActivity home = ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        ListView list = home.findViewById(R.id.lvSettings);
        assertEquals(Arrays.asList("Account Settings", "Language", "My Car", "Report a Problem for Hello Suzuki",
                "Terms and Policies", "Contact us", "Logout"), rows(list));

        List<String> opened = new ArrayList<>();
        // Only the first six rows open screens; row 6, logout, is checked separately.
        for (int i = 0; i < 6; i++) {
            opened.add(name(click(home, list, i)));
        }
        assertEquals(Arrays.asList(AccountActivity.class.getName(), LanguageSettingsActivity.class.getName(),
                MyCarActivity.class.getName(), ReportProblemActivity.class.getName(), TermsActivity.class.getName(),
                ContactUsActivity.class.getName()), opened);

        assertNull(click(home, list, 6));
        assertEquals(home.getString(R.string.LogoutMessage), LocalStart.shownDialogMessage());
        clickYes();
        assertEquals(MainActivity.class.getName(), name(shadowOf(home).getNextStartedActivity()));
        // The empty default passes both when the key is removed and when it is emptied.
        assertEquals("", prefs.getString("currentUserId", ""));
    }

    @Test
    public void ownerWithoutACarIsSignedOutByLogout() throws Exception {
        ChatAppActivity home = ownerHome("tester@mail.example", "Tester123", "owner-003");
        ListView list = home.findViewById(R.id.lvSettings);
        // Logout is found by its text because the tester's list also holds Delete Account.
        click(home, list, rows(list).indexOf("Logout"));
        clickYes();
        // The auth sign-out completes asynchronously, so the test waits for it.
        assertTrue(LocalStart.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null));
    }

    @Test
    public void deleteAccountIsOfferedToTheTesterAndRequested() throws Exception {
        ChatAppActivity home = ownerHome("tester@mail.example", "Tester123", "owner-003");
        ListView list = home.findViewById(R.id.lvSettings);
        // Delete Account is at position 6 for this tester account.
        assertEquals("Delete Account", rows(list).get(6));

        click(home, list, 6);
        clickYes();
        // A delete request marks the user inactive in the store; the account is not removed there.
        assertTrue(LocalStart.waitFor(() -> Boolean.FALSE.equals(doc("UsersThailand", "owner-003").getBoolean("active"))));
        assertEquals(home.getString(R.string.AccountWillBeDelete), LocalStart.shownDialogMessage());
    }

    @Test
    public void accountShowsTheProfileAndSavesTheEmail() throws Exception {
        ChatAppActivity home = ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        Activity account = LocalStart.open(click(home, home.findViewById(R.id.lvSettings), 0));

        assertEquals("Somchai Jaidee", ((TextView) account.findViewById(R.id.tvName)).getText().toString());
        // Points are shown with a thousands separator.
        assertTrue(((TextView) account.findViewById(R.id.tvPoint)).getText().toString().contains("6,030"));
        assertEquals("Bangkok Central Motors", ((TextView) account.findViewById(R.id.tvRow2)).getText().toString());
        EditText phone = account.findViewById(R.id.etPhone);
        assertEquals("0812345678", phone.getText().toString());
        // The phone number is shown but cannot be edited here.
        assertFalse(phone.isEnabled());

        ((EditText) account.findViewById(R.id.etEmail)).setText("somchai.j@mail.example");
        account.findViewById(R.id.btUpdate).performClick();
        LocalStart.idle();
        assertEquals("somchai.j@mail.example", doc("UsersThailand", "owner-001").getString("email"));
        assertEquals("somchai.j@mail.example", cachedUser().getEmail());
        // Saving the e-mail rewrites the cached user but keeps its two cars.
        assertEquals(2, cachedUser().getMyCar().length);
        assertTrue(account.isFinishing());
    }

    @Test
    public void birthdayAskedByTheChatListAndSettingsIsStored() throws Exception {
        ChatAppActivity home = ownerHome("malee@mail.example", "Malee1234", "owner-002");
        // owner-002 has no birthday, so opening home itself starts the birthday screen with an
        // empty comeFrom.
        Intent popup = shadowOf(home).getNextStartedActivity();
        assertEquals(BirthdayActivity.class.getName(), name(popup));
        assertEquals("", popup.getStringExtra("comeFrom"));
        ListView list = home.findViewById(R.id.lvSettings);
        // Without a stored birthday, row 1 asks for one instead of the language row owner-001
        // sees.
        assertEquals("Add your birthday", rows(list).get(1));
        Intent fromSettings = click(home, list, 1);
        assertEquals("settings", fromSettings.getStringExtra("comeFrom"));

        Activity birthday = LocalStart.open(fromSettings);
        birthday.findViewById(R.id.etBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is the first month.
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
        // The field shows dd/MM/yyyy, while the store and the cache below keep yyyyMMdd.
        assertEquals("15/01/1990", ((EditText) birthday.findViewById(R.id.etBirthday)).getText().toString());
        birthday.findViewById(R.id.btSaveBirthday).performClick();
        LocalStart.idle();

        assertEquals("19900115", doc("UsersThailand", "owner-002").getString("birthday"));
        assertEquals("19900115", cachedUser().getBirthday());
        assertTrue(birthday.isFinishing());
    }

    @Test
    @Config(qualifiers = "th")
    public void languageSwitchUpdatesTheUserAndRecentsAndRemakesHome() throws Exception {
        // Thai is set both in preferences and by the th qualifier, so the first row is the Thai
        // account label.
        prefs.edit().putString("language", "th").commit();
        ChatAppActivity home = ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        assertEquals("บัญชีผู้ใช้", rows(home.findViewById(R.id.lvSettings)).get(0));
        assertEquals("th", doc("UsersThailand", "owner-001").getString("language"));

        Activity language = LocalStart.open(click(home, home.findViewById(R.id.lvSettings), 1));
        // uk_btn switches to English.
        language.findViewById(R.id.uk_btn).performClick();
        LocalStart.idle();

        assertEquals("en", prefs.getString("language", ""));
        assertEquals("en", cachedUser().getLanguage());
        assertEquals("en", doc("UsersThailand", "owner-001").getString("language"));
        // Every recent-chat document of this user must carry the new language too.
        for (QueryDocumentSnapshot recent : LocalStart.result(FirebaseFirestore.getInstance()
                .collection("RecentThailand").whereEqualTo("userId", "owner-001").get())) {
            assertEquals("en", recent.getString("language"));
        }
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(ChatAppActivity.class.getName(), name(next));
        // CLEAR_TOP remakes home, so its lists are rebuilt in the new language.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Activity remade = LocalStart.open(next);
        LocalStart.idle();
        assertEquals("Account Settings", rows(remade.findViewById(R.id.lvSettings)).get(0));
        assertEquals("Privileges", ((Menu) ((ListView) remade.findViewById(R.id.lvMenu)).getItemAtPosition(0)).getText());
    }

    @Test
    public void myCarsListOpenHistoryDeleteByASwipeAndAddByAScan() throws Exception {
        ChatAppActivity home = ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        Intent myCarIntent = click(home, home.findViewById(R.id.lvSettings), 2);
        // Built through a controller so the screen can be paused and restarted later in the test.
        ActivityController<MyCarActivity> controller = Robolectric.buildActivity(MyCarActivity.class, myCarIntent).setup();
        MyCarActivity myCar = controller.get();
        LocalStart.idle();
        ListView list = myCar.findViewById(R.id.lvMyCar);
        assertEquals(2, list.getCount());

        // Tapping a car opens that car's service history with the Car as an extra.
        shadowOf(list).performItemClick(1);
        Intent history = shadowOf(myCar).getNextStartedActivity();
        assertEquals(ServiceHistoryDateActivity.class.getName(), name(history));
        assertEquals("TH1000000000AB002", ((Car) history.getSerializableExtra("car")).getChassisNumber());

        // Both cars are of one model: deleting the second keeps the first one's entries.
        String model = "Compact SUV 1.5 GLX";
        FirebaseFirestore.getInstance().collection("UsersThailand").document("owner-001").update("vehicle", Arrays.asList(model, model));
        // Swipe the second row to the left and press the delete button it shows.
        View row = list.getChildAt(1);
        // Vertical middle of the second row, so every touch lands on it.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x 300, then moves from 280 to 60 in steps of 20, with event time rising 20 ms
        // per step, then up at 60 after 300 ms: a leftward swipe of 240 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 60; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 60, y, 0));
        // Runs 300 ms of main-looper time, so the swipe finishes and the delete button shows.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        LocalStart.idle();

        // The car is marked inactive, not removed, and the user's parallel vehicle and
        // chassisNumber lists each lose one entry.
        assertEquals(1, list.getCount());
        assertEquals(Boolean.FALSE, doc("CarsThailand", "TH1000000000AB002").getBoolean("isActive"));
        assertEquals(Arrays.asList(model), doc("UsersThailand", "owner-001").get("vehicle"));
        assertEquals(Arrays.asList("TH1000000000AB001"), doc("UsersThailand", "owner-001").get("chassisNumber"));
        shadowOf(list).performItemClick(0);
        assertEquals("TH1000000000AB001", ((Car) shadowOf(myCar).getNextStartedActivity().getSerializableExtra("car")).getChassisNumber());
        // Stopping and restarting makes the screen reload; the deleted car must not come back.
        controller.pause().stop();
        controller.restart().start().resume();
        LocalStart.idle();
        assertEquals(1, list.getCount());

        // Add the car again from its chassis barcode.
        myCar.findViewById(R.id.fabAddCar).performClick();
        Intent scanIntent = shadowOf(myCar).getNextStartedActivityForResult().intent;
        assertEquals(ChassisScanActivity.class.getName(), name(scanIntent));
        Activity scan = LocalStart.open(scanIntent);
        // The first press starts the barcode scanner for a result. The second press, after the
        // scan result arrives, submits the chassis number.
        scan.findViewById(R.id.button).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "TH1000000000AB002").putExtra("SCAN_RESULT_FORMAT", "CODE_39"));
        scan.findViewById(R.id.button).performClick();
        assertTrue(LocalStart.waitFor(scan::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The test passes the scan screen's result on to the car list, which then reloads with
        // both cars.
        shadowOf(myCar).receiveResult(scanIntent, Activity.RESULT_OK, null);
        LocalStart.idle();
        assertEquals(2, list.getCount());
    }

    @Test
    public void reportIsStoredWithTheUser() throws Exception {
        ChatAppActivity home = ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        Activity report = LocalStart.open(click(home, home.findViewById(R.id.lvSettings), 3));
        ((EditText) report.findViewById(R.id.etReport)).setText("The chat tab is slow.");
        report.findViewById(R.id.btSend).performClick();
        LocalStart.idle();

        // The only report stored, since each test starts from the seeded data.
        List<DocumentSnapshot> reports = LocalStart.result(FirebaseFirestore.getInstance().collection("ReportThailand").get()).getDocuments();
        assertEquals(1, reports.size());
        assertEquals("The chat tab is slow.", reports.get(0).getString("message"));
        assertEquals("owner-001", reports.get(0).getString("userId"));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
    }

    @Test
    public void contactNeedsASubjectThenMailsAndStoresTheRequest() throws Exception {
        ChatAppActivity home = ownerHome("somchai@mail.example", "Somchai123", "owner-001");
        // A controller is kept so the screen can be stopped and restarted around the mail chooser.
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class,
                click(home, home.findViewById(R.id.lvSettings), 5)).setup();
        ContactUsActivity contact = controller.get();
        // The first entry is the prompt, in English as in Thai.
        assertEquals("Select a subject", ((Spinner) contact.findViewById(R.id.spSubject)).getItemAtPosition(0));
        ((EditText) contact.findViewById(R.id.etMessage)).setText("When is my next service?");
        contact.findViewById(R.id.btSend).performClick();
        // Without a subject, sending only shows a toast and starts nothing.
        assertEquals(contact.getString(R.string.ContactSubjectEmpty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());

        ((Spinner) contact.findViewById(R.id.spSubject)).setSelection(2);
        LocalStart.idle();
        contact.findViewById(R.id.btSend).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivityForResult().intent;
        // The chooser wraps the mailto intent, which carries the chosen subject.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("AfterSales service", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Stop, deliver the result, restart: this copies a return from the mail app. The request
        // is stored only after this.
        controller.pause().stop();
        shadowOf(contact).receiveResult(chooser, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        LocalStart.idle();

        List<DocumentSnapshot> requests = LocalStart.result(FirebaseFirestore.getInstance().collection("ContactUsThailand").get()).getDocuments();
        assertEquals(1, requests.size());
        assertEquals("AfterSales service", requests.get(0).getString("subjectEn"));
        // The user's chassis numbers are joined with commas, without spaces.
        assertEquals("TH1000000000AB001,TH1000000000AB002", requests.get(0).getString("vinNumber"));
        assertEquals(contact.getString(R.string.ContactSendSuccess), LocalStart.shownDialogMessage());
    }
}

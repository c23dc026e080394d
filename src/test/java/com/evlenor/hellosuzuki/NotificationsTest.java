/*
 * Robolectric tests that sign an owner or a dealer in by writing session values into the
 * "MyPreference" preferences, seed or edit notification documents in Firestore, then drive the
 * owner and dealer notification centres, the screens their rows open, OneSignal push clicks and
 * foreground pushes, and FCM token refreshes. Results are checked through started intents, shown
 * dialogs, preference values and stored documents. The helpers openedBy, swipeOpenAndTapMenu and
 * touch turn taps and finger swipes on a centre's ListView into the name of what opened or the
 * icon of the revealed menu. Each test signs in before it builds an activity, then idles so queued
 * work has run before it asserts.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.DealerBookingActivity;
import com.evlenor.hellosuzuki.activity.MyFirebaseMessagingService;
import com.evlenor.hellosuzuki.activity.NotiBookingReminderActivity;
import com.evlenor.hellosuzuki.activity.NotificationCenterActivity;
import com.evlenor.hellosuzuki.activity.NotificationCenterDealerActivity;
import com.evlenor.hellosuzuki.activity.PrivilegeActivity;
import com.evlenor.hellosuzuki.activity.ServiceBookingActivity;
import com.evlenor.hellosuzuki.activity.WebViewActivity;
import com.evlenor.hellosuzuki.manager.NotificationMessageListManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.onesignal.common.events.EventProducer;
import com.onesignal.core.internal.time.impl.Time;
import com.onesignal.notifications.INotificationClickListener;
import com.onesignal.notifications.internal.Notification;
import com.onesignal.notifications.internal.NotificationClickEvent;
import com.onesignal.notifications.internal.NotificationClickResult;
import com.onesignal.notifications.internal.NotificationWillDisplayEvent;
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** The notification centres, the screens they open, push clicks and FCM tokens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The Robolectric application; its shadow records every activity start, which nextStarted
     * reads back one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private FirebaseFirestore db;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the Firestore instance taken next and each sign-in work
        // against the started services.
        LocalStart.startServices();
        db = FirebaseFirestore.getInstance();
        // The session, the booking values a tap stores and the push data a click stores are all
        // read from this one preferences file.
        prefs = app.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    /** Signs in and stores the session as the app does; an owner's cached user holds its cars. */
    private void signIn(String email, String password, String collection, String id, String userType) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        // The account is read by collection and id, whatever the sign-in task returns, and its
        // data map is what gets stored as currentUser.
        Map<String, Object> account = LocalStart.result(db.collection(collection).document(id).get()).getData();
        // Only an owner ("user") gets its cars: every CarsThailand document whose userId equals
        // the id is added under "myCar" in query order, while a dealer keeps the bare document.
        if (userType.equals("user")) {
            List<Map<String, Object>> cars = new ArrayList<>();
            for (QueryDocumentSnapshot car : LocalStart.result(db.collection("CarsThailand").whereEqualTo("userId", id).get())) {
                cars.add(car.getData());
            }
            account.put("myCar", cars);
        }
        // commit writes synchronously, so an activity built right after this call already sees the
        // new session.
        prefs.edit().putString("currentUserId", id).putString("userType", userType)
                .putString("currentUser", new Gson().toJson(account)).commit();
    }

    private void signInOwner() {
        signIn("somchai@mail.example", "Somchai123", "UsersThailand", "owner-001", "user");
    }

    /**
     * Notifications sit in a subcollection named by the same id as its parent document, e.g.
     * NotificationUserThailand/owner-001/owner-001.
     */
    private CollectionReference notifications(String collection, String id) {
        return db.collection(collection).document(id).collection(id);
    }

    /**
     * Shifts the device clock by whole days and formats as yyyy-MM-dd: day(0) is today, day(-42)
     * is 42 days back.
     */
    private static String day(int fromToday) {
        return DateFormat.format("yyyy-MM-dd", new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(fromToday))).toString();
    }

    /**
     * Each call consumes one recorded start, so loops call it until it returns null to drain
     * everything a screen started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        // An explicit intent gives its class's simple name, because the regex drops everything up
        // to the last dot (".activity.SurveyActivity" becomes "SurveyActivity"); an implicit
        // intent gives its action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The screen a tap on the centre's row opened, the message of the dialog it showed, or "-". */
    private String openedBy(ListView list, int position) {
        // No view and id 0: the centre's item click handler is expected to need only the position.
        list.performItemClick(null, position, 0);
        Intent next = nextStarted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A tap that starts nothing but shows a dialog reports the dialog's message; dismissing it
        // stops the next tap from reporting it again, since that check needs isShowing.
        if (next == null && dialog != null && dialog.isShowing()) {
            String message = LocalStart.shownDialogMessage();
            dialog.dismiss();
            return message;
        }
        return next == null ? "-" : name(next);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0; the event is recycled
        // once dispatched, and idling 50 ms lets any handler it posted run before the next step.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Swipes a row open with a finger and taps its menu button; returns the button's icon. */
    private static int swipeOpenAndTapMenu(ListView list, int position) {
        // Brings the row into view, then idles so the list has laid out its children before
        // getChildAt is used.
        list.setSelection(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getChildAt counts only visible children, so the adapter position is offset by the first
        // visible position.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts 10 px inside the right edge at the row's vertical middle and moves left
        // in two steps, 40 then 250 px, before lifting.
        float x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x - 40, y);
        touch(list, MotionEvent.ACTION_MOVE, x - 250, y);
        touch(list, MotionEvent.ACTION_UP, x - 250, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The row's second child holds the menu; its first child is the button whose icon resource
        // is read before the tap.
        ImageView button = (ImageView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        int icon = shadowOf(button.getDrawable()).getCreatedFromResId();
        // A second down and up at the starting point, near the right edge, lands on the menu
        // button that the swipe revealed.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return icon;
    }

    /** Stores a copy of notification from under the id copy with the given date. */
    private void addCopy(String collection, String id, String from, String copy, String date) {
        // Every field of the source is kept, isRead and type included; only notificationId and
        // date are replaced before the copy is written under its new id.
        Map<String, Object> data = LocalStart.result(notifications(collection, id).document(from).get()).getData();
        data.put("notificationId", copy);
        data.put("date", date);
        LocalStart.result(notifications(collection, id).document(copy).set(data));
    }

    /**
     * Boxed, so a document without isRead gives null rather than false.
     */
    private Boolean isRead(String collection, String id, String notificationId) {
        return LocalStart.result(notifications(collection, id).document(notificationId).get()).getBoolean("isRead");
    }

    @Test
    public void ownerCentrePagesAllNotificationsNewestFirst() {
        signInOwner();
        // setup() takes the centre through create, start, resume and visible.
        NotificationCenterActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        // The first page holds ten; the second is loaded as the list's end comes into view.
        LocalStart.idle();
        ListView list = centre.findViewById(R.id.lvNotificationMessage);
        list.setSelection(list.getCount() - 2);  // the last row; the footer below it takes no selection
        LocalStart.idle();

        List<String> ids = new ArrayList<>();
        // The ids come from the NotificationMessageListManager singleton that the centre fills,
        // not from the list view.
        for (NotificationMessage message : NotificationMessageListManager.getInstance().getNotificationMessages()) {
            ids.add(message.getNotificationId());
        }
        // The order follows each notification's stored date, newest first, so it is not the id
        // order: noti-007 and noti-008 come before noti-002 and noti-001.
        assertEquals(Arrays.asList("noti-007", "noti-008", "noti-002", "noti-001", "noti-009",
                "noti-003", "noti-004", "noti-005", "noti-006", "noti-010", "noti-011", "noti-012"), ids);
        // 12 rows once the footer is taken off: ten on the first page plus two on the second.
        assertEquals(12, list.getCount() - list.getFooterViewsCount());
        // The loading footer is no row to tap.
        assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));

        // A newer notification pushes noti-010 out of the live first page; it still exists and stays.
        addCopy("NotificationUserThailand", "owner-001", "noti-007", "noti-013", "20261217090000");
        LocalStart.idle();
        // The new notification is added and noti-010 keeps its row, so 12 becomes 13.
        assertEquals(13, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void ownerCentreClosedBeforeItsFirstPageArrivesListensNoMore() {
        signInOwner();
        // Without visible() nothing posted runs before the screen is gone.
        Robolectric.buildActivity(NotificationCenterActivity.class).create().start().resume().pause().stop().destroy();
        LocalStart.idle();
        List<NotificationMessage> shown = NotificationMessageListManager.getInstance().getNotificationMessages();
        assertEquals("noti-007", shown.get(0).getNotificationId());
        // The change is only queued here; the next idle runs it and delivers any snapshot that is
        // still listened to.
        notifications("NotificationUserThailand", "owner-001").document("noti-007").update("isRead", true);
        LocalStart.idle();
        // The message object held from the first page still says unread although its document is
        // now read.
        assertEquals(Boolean.FALSE, shown.get(0).getRead());
    }

    @Test
    public void ownerCentreTapMarksReadAndOpensEachTypesScreenAndSwipeTogglesRead() {
        signInOwner();
        // The service survey can be answered for 30 days after the service, the sale survey for 40
        // after the delivery, in whole days from 10:00 that day: 42 days back has expired at any hour.
        notifications("NotificationUserThailand", "owner-001").document("noti-001").update("taxDate", day(0));
        // 42 days is beyond the sale survey's 40, so row 10 (noti-011) shows
        // SaleSurveyExpiredMessage instead of opening a screen.
        notifications("NotificationUserThailand", "owner-001").document("noti-011").update("deliveryDate", day(-42));
        NotificationCenterActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        LocalStart.idle();
        ListView list = centre.findViewById(R.id.lvNotificationMessage);
        // Scrolling to the end loads the second page.
        list.setSelection(list.getCount() - 2);  // the last row; the footer below it takes no selection
        // The extra second lets the second page arrive before the rows are tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<String> opened = new ArrayList<>();
        // Twelve taps, one per row across both pages; openedBy consumes one started intent or one
        // dialog per row.
        for (int i = 0; i < 12; i++) {
            opened.add(openedBy(list, i));
        }
        // Row 1 neither opens a screen nor shows a dialog, so it reports "-"; row 10 reports the
        // expiry message.
        assertEquals(Arrays.asList("NotiBookingReminderActivity", "-", "NotiServicePointsActivity", "SurveyActivity",
                "ServiceStatusActivity", "NotiServiceReminderActivity", "NotiPointExpiredActivity", "NotiCampaignRankActivity",
                "NotiCampaignInactiveActivity", "NotiBookingPointsActivity", centre.getString(R.string.SaleSurveyExpiredMessage),
                "NotiServiceReminderActivity"), opened);
        // Every tapped row was marked read, including row 1, which opened nothing, so no unread
        // document is left.
        assertTrue(LocalStart.result(notifications("NotificationUserThailand", "owner-001").whereEqualTo("isRead", false).get()).isEmpty());

        // A read row's swipe menu marks it unread.
        assertEquals(R.drawable.ic_mark_as_unread, swipeOpenAndTapMenu(list, 0));
        assertEquals(Boolean.FALSE, isRead("NotificationUserThailand", "owner-001", "noti-007"));
    }

    @Test
    public void dealerCentreOpensBookingsWithTheirBayAndSwipeTogglesRead() {
        signIn("100101@corp.example", "Dealer1234", "DealersThailand", "100101", "dealer");
        // Seven older ones fill the first page.
        for (int i = 1; i <= 7; i++) {
            // Creates dnoti-101 to dnoti-107 from dnoti-003, each dated by appending i, so they
            // sort apart and are older than the three seeded rows; ten rows make the first page.
            addCopy("NotificationDealerThailand", "100101", "dnoti-003", "dnoti-10" + i, "2026110" + i + "090000");
        }
        NotificationCenterDealerActivity centre = Robolectric.buildActivity(NotificationCenterDealerActivity.class).setup().get();
        LocalStart.idle();
        ListView list = centre.findViewById(R.id.lvNotificationMessage);

        // Newest first: dnoti-003 (unread), dnoti-001 (read, booking made), dnoti-002 (unread, booking cancelled).
        assertEquals(R.drawable.ic_mark_as_unread, swipeOpenAndTapMenu(list, 1));
        assertEquals(Boolean.FALSE, isRead("NotificationDealerThailand", "100101", "dnoti-001"));

        // Row 2 is dnoti-002, a cancelled booking: the tap stores its booking number, bay, start
        // time and cancel flag in preferences and marks it read before DealerBookingActivity
        // starts.
        list.performItemClick(null, 2, 0);
        Intent booking = nextStarted();
        assertEquals(DealerBookingActivity.class.getName(), booking.getComponent().getClassName());
        assertTrue(booking.getBooleanExtra("isFromNotification", false));
        assertEquals("BK-100101-0039", prefs.getString("bookingnumber", ""));
        assertEquals("1", prefs.getString("bay", ""));
        assertEquals("13:00", prefs.getString("starttime", ""));
        assertTrue(prefs.getBoolean("isCancel", false));
        assertEquals(Boolean.TRUE, isRead("NotificationDealerThailand", "100101", "dnoti-002"));

        // The loading footer is no row to tap.
        assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));
        // A newer notification pushes the oldest out of the live first page; it still exists and stays.
        addCopy("NotificationDealerThailand", "100101", "dnoti-003", "dnoti-004", "20261217090000");
        LocalStart.idle();
        // Ten first-page rows plus the new one give 11; the row pushed out of the live first page
        // is not removed.
        assertEquals(11, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void reminderAndExpiryScreensShowTheirDatesAndActions() throws Exception {
        signInOwner();
        // An appointment tomorrow keeps the "my booking" button of noti-007's reminder visible.
        notifications("NotificationUserThailand", "owner-001").document("noti-007").update("appointmentDate", day(1));
        ActivityController<NotificationCenterActivity> centre = Robolectric.buildActivity(NotificationCenterActivity.class).setup();
        LocalStart.idle();
        ListView list = centre.get().findViewById(R.id.lvNotificationMessage);

        // Service reminder: the check-up and its date; booking it picks the reminded car.
        list.performItemClick(null, 5, 0);
        Activity reminder = LocalStart.open(nextStarted());
        assertEquals("30,000 km check-up", ((TextView) reminder.findViewById(R.id.sr_tv_line2)).getText().toString());
        assertEquals("15 January 2027", ((TextView) reminder.findViewById(R.id.sr_tv_line4)).getText().toString());
        reminder.findViewById(R.id.btCreateBooking).performClick();
        Intent booking = nextStarted();
        assertEquals(ServiceBookingActivity.class.getName(), booking.getComponent().getClassName());
        // The car passed on is the reminded car, chassis ...AB002, together with the check-up's
        // operation code.
        assertEquals("TH1000000000AB002", ((Car) booking.getSerializableExtra("car")).getChassisNumber());
        assertEquals("MA-004", booking.getStringExtra("opTypeCode"));

        // Booking reminder: "my booking" until the appointment day, hidden after it.
        list.performItemClick(null, 0, 0);
        Intent bookingReminder = nextStarted();
        Activity upcoming = LocalStart.open(bookingReminder);
        upcoming.findViewById(R.id.btMyBooking).performClick();
        assertEquals("TH1000000000AB001", ((Car) nextStarted().getSerializableExtra("car")).getChassisNumber());
        // The same message, moved to yesterday, opens a new reminder screen directly, with no row
        // tap.
        NotificationMessage message = (NotificationMessage) bookingReminder.getSerializableExtra("notificationMessage");
        message.setAppointmentDate(day(-1));
        Activity past = LocalStart.open(new Intent(app, NotiBookingReminderActivity.class).putExtra("notificationMessage", message));
        assertEquals(View.GONE, past.findViewById(R.id.btMyBooking).getVisibility());

        // Point expiry: the date; its button closes the centre too and asks home for the privilege screen.
        list.performItemClick(null, 6, 0);
        Intent expiry = nextStarted();
        Activity expired = LocalStart.open(expiry);
        assertEquals("3 November 2027", ((TextView) expired.findViewById(R.id.tvLine2)).getText().toString());
        expired.findViewById(R.id.btPrivilege).performClick();
        assertTrue(expired.isFinishing());
        // Robolectric does not hand results back by itself, so the expiry screen's result code and
        // intent are given to the centre as its onActivityResult would receive them.
        shadowOf(centre.get()).receiveResult(expiry, shadowOf(expired).getResultCode(), shadowOf(expired).getResultIntent());
        assertTrue(centre.get().isFinishing());
        // The key and its value are both "GoToPrivilege".
        assertEquals("GoToPrivilege", prefs.getString("GoToPrivilege", ""));
    }

    @Test
    public void pointScreensOpenHomeOnThePrivilegeScreen() throws Exception {
        signInOwner();
        NotificationCenterActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        LocalStart.idle();
        ListView list = centre.findViewById(R.id.lvNotificationMessage);

        Intent home = null;
        // Service points, campaign rank, campaign inactive, booking points.
        for (int position : new int[] {2, 7, 8, 9}) {
            list.performItemClick(null, position, 0);
            LocalStart.open(nextStarted()).findViewById(R.id.btPrivilege).performClick();
            home = nextStarted();
            assertEquals(ChatAppActivity.class.getName(), home.getComponent().getClassName());
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
            // Only the two flags are checked; any other flags set are ignored; the screen's name
            // is the failure message.
            assertEquals(name(home), flags, home.getFlags() & flags);
        }
        // The last home intent is opened, and everything it starts is drained to look for the
        // privilege screen.
        LocalStart.open(home);
        List<String> started = new ArrayList<>();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            started.add(name(next));
        }
        assertTrue(started.toString(), started.contains(PrivilegeActivity.class.getSimpleName()));
    }

    @Test
    public void campaignPointsAreGivenOnce() throws Exception {
        signInOwner();
        NotificationCenterActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        LocalStart.idle();
        ListView list = centre.findViewById(R.id.lvNotificationMessage);

        // owner-001's stored totalPoint before any campaign points are added.
        long total = 6030;
        // Campaign rank (300 points), then campaign inactive (200 points).
        for (int[] campaign : new int[][] {{7, 300}, {8, 200}}) {
            list.performItemClick(null, campaign[0], 0);
            Intent intent = nextStarted();
            Activity screen = LocalStart.open(intent);
            screen.findViewById(R.id.btGetPoints).performClick();
            LocalStart.idle();
            assertEquals(View.GONE, screen.findViewById(R.id.getPointsView).getVisibility());
            String summary = ((TextView) screen.findViewById(R.id.tvSummaryPoints)).getText().toString();
            // Whitespace is collapsed before comparing; the first pass expects "6,030 + 300 =
            // 6,330" and the second "6,330 + 200 = 6,530".
            assertEquals(String.format("%,d + %d = %,d", total, campaign[1], total + campaign[1]), summary.replaceAll("\\s+", " ").trim());
            total += campaign[1];

            // The same notification opened again gives nothing more.
            LocalStart.open(intent).findViewById(R.id.btGetPoints).performClick();
            LocalStart.idle();
            assertEquals(screen.getString(R.string.CampaignAlreadyGotPoints), LocalStart.shownDialogMessage());
            assertEquals(Long.valueOf(total), LocalStart.result(db.collection("UsersThailand").document("owner-001").get()).getLong("totalPoint"));
        }
    }

    /** The notification lifecycle service MainApplication's and home's listeners are registered with. */
    private static Object oneSignalLifecycle() throws Exception {
        // The service is held in a private field, read by reflection under the SDK's field name.
        Field field = OneSignal.getNotifications().getClass().getDeclaredField("_notificationLifecycleService");
        field.setAccessible(true);
        return field.get(OneSignal.getNotifications());
    }

    /** A notification as OneSignal receives it: its data under "custom"."a". */
    private static Notification push(String title, JSONObject data) throws Exception {
        // The title is used for both title and alert; "custom" holds a JSON string, not an object,
        // with an id built from the title's hash under "i" and the data under "a".
        JSONObject payload = new JSONObject().put("title", title).put("alert", title)
                .put("custom", new JSONObject().put("i", "os-" + title.hashCode()).put("a", data).toString());
        return new Notification(payload, new Time());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pushClickStoresItsDataAndHomeRoutesToTheSaleSurveyOnce() throws Exception {
        signInOwner();
        JSONObject data = new JSONObject().put("salesurveyurl", "https://survey.example/sale?car=TH1000000000AB002")
                .put("deliverydate", day(0)).put("dealercode", "100101").put("vinnumber", "TH1000000000AB002")
                .put("notificationid", "noti-011").put("sendcount", 1);
        NotificationClickEvent click = new NotificationClickEvent(push("Sales survey", data), new NotificationClickResult(null, null));
        // As the SDK delivers a click to the listeners it holds.
        Field listeners = oneSignalLifecycle().getClass().getDeclaredField("extOpenedCallback");
        listeners.setAccessible(true);
        ((EventProducer<INotificationClickListener>) listeners.get(oneSignalLifecycle())).fire(listener -> {
            listener.onClick(click);
            return Unit.INSTANCE;
        });

        // The click listener copied the survey url and the notification id into preferences, then
        // started home.
        assertEquals("https://survey.example/sale?car=TH1000000000AB002", prefs.getString("saleSurveyUrl", ""));
        assertEquals("noti-011", prefs.getString("notificationId", ""));
        Intent homeIntent = nextStarted();
        assertEquals(ChatAppActivity.class.getName(), homeIntent.getComponent().getClassName());
        // Home built from the click's intent starts the notification centre, which opens the
        // stored survey url in WebViewActivity.
        ActivityController<ChatAppActivity> home = Robolectric.buildActivity(ChatAppActivity.class, homeIntent).setup();
        Intent centre = nextStarted();
        assertEquals(NotificationCenterActivity.class.getName(), centre.getComponent().getClassName());
        LocalStart.open(centre);
        Intent survey = nextStarted();
        assertEquals(WebViewActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("https://survey.example/sale?car=TH1000000000AB002", survey.getStringExtra("url"));

        // Back at home later, the survey is not opened again.
        home.pause().resume();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNotEquals(NotificationCenterActivity.class.getSimpleName(), name(next));
        }
    }

    private static android.app.AlertDialog dialogOf(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity it was shown on, so its base context is
            // compared; dismissed dialogs are skipped.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == activity && dialog.isShowing()) {
                return (android.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void foregroundBookingPushShowsItsDialogWhichOpensTheBooking() throws Exception {
        signIn("100101@corp.example", "Dealer1234", "DealersThailand", "100101", "dealer");
        Activity home = LocalStart.open(new Intent(app, ChatAppActivity.class));
        // Clears the starts home made on opening, so the next intent read is the one from the
        // dialog.
        while (nextStarted() != null) {
            // Drops what home itself started.
        }
        JSONObject data = new JSONObject().put("type", "create").put("bookingnumber", "BK-100101-0042")
                .put("bookingdate", "2026-12-22").put("bay", "2").put("starttime", "09:00").put("endtime", "11:00");
        ((INotificationLifecycleService) oneSignalLifecycle())
                .externalNotificationWillShowInForeground(new NotificationWillDisplayEvent(push("New booking", data)));

        // The app waits two seconds before it shows the dialog. (Home screens of earlier tests still
        // listen to the SDK, which lives on between tests, and show their own.)
        assertTrue(LocalStart.waitFor(() -> dialogOf(home) != null));
        android.app.AlertDialog dialog = dialogOf(home);
        assertEquals("New booking", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button stores the booking's number and bay in preferences and starts
        // DealerBookingActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
        assertEquals("BK-100101-0042", prefs.getString("bookingnumber", ""));
        assertEquals("2", prefs.getString("bay", ""));
        Intent booking = nextStarted();
        assertEquals(DealerBookingActivity.class.getName(), booking.getComponent().getClassName());
    }

    @Test
    public void newFcmTokenIsStoredAndWrittenToTheAccount() {
        // The service is created once and kept through both sign-ins, so each token is written for
        // whoever is signed in at that moment.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // FCM tokens hold a colon; the dealer keeps one per device.
        db.collection("DealersThailand").document("100101").update("fcmToken", Arrays.asList("cOld:APA91bOld"));
        signIn("100101@corp.example", "Dealer1234", "DealersThailand", "100101", "dealer");
        service.onNewToken("dNew:APA91bNew");
        LocalStart.idle();
        assertEquals("dNew:APA91bNew", prefs.getString("fcmToken", ""));
        // A dealer's new token is appended after the old one in the list, not put in its place.
        assertEquals(Arrays.asList("cOld:APA91bOld", "dNew:APA91bNew"),
                LocalStart.result(db.collection("DealersThailand").document("100101").get()).get("fcmToken"));

        signInOwner();
        // With the owner signed in, the same service writes to UsersThailand, where fcmToken is a
        // single string.
        service.onNewToken("eOwner:APA91bOwner");
        LocalStart.idle();
        assertEquals("eOwner:APA91bOwner",
                LocalStart.result(db.collection("UsersThailand").document("owner-001").get()).getString("fcmToken"));
    }
}

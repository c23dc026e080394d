/*
 * Drives service booking end to end through the real screens under Robolectric, with locally
 * started services behind them. An owner picks a car, a dealer, a job type, a date, a time and a
 * note, books, then reopens the screen to see the booking and cancel it. A slot taken by one
 * screen is refused to another that still offers it. A booking less than a day ahead cannot be
 * cancelled. Both dealer timetables draw the day's bookings per bay. The helpers must run in
 * screen order (signIn, bookingIntent, chooseDealer, chooseFirstJobType, a date, openTimes), and
 * results are checked on screen, in LocalServices' booking records and in Firestore.
 */
package com.evlenor.hellosuzuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.activity.DealerBookingNewActivity;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.timeslot.FixedHeaderTableLayout;
import com.evlenor.localservices.LocalServices;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Service booking by an owner and the dealer's bay timetable. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * The app's "MyPreference" store, which tests seed before opening screens and which signIn
     * fills with the user id and type the app reads.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        LocalStart.startServices();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    /**
     * Signs in through Firebase Auth and idles so the sign-in settles. It then writes
     * currentUserId and userType and opens the launcher. The activity the launcher starts is
     * returned, and for a signed-in user the cast requires it to be ChatAppActivity.
     */
    private ChatAppActivity signIn(String email, String password, String userId, String userType) throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        LocalStart.idle();
        prefs.edit().putString("currentUserId", userId).putString("userType", userType).commit();
        LocalStart.open(LocalStart.launcherIntent());
        return (ChatAppActivity) LocalStart.open(LocalStart.waitForNextActivity(5));
    }

    /** The booking screen for the owner's car at the given row of the car list. */
    private static Intent bookingIntent(ChatAppActivity home, int carRow) throws Exception {
        // For an owner this starts the car list; nextStarted hands over that intent so it can be
        // opened.
        home.goToBooking();
        Activity cars = LocalStart.open(LocalStart.nextStarted());
        // Idling lets the car list load before the row is clicked. The booking screen's intent is
        // returned unopened so a test can open it twice, as the first test does to see its own
        // booking.
        LocalStart.idle();
        ((ListView) cars.findViewById(R.id.lvMyCar)).performItemClick(null, carRow, 0);
        return LocalStart.nextStarted();
    }

    /** Types the plate and picks the dealer in the dealer screen, which answers with result 111. */
    private static void chooseDealer(Activity booking, String dealerCode) throws Exception {
        ((EditText) booking.findViewById(R.id.etLicensePlate)).setText("1กข 1234");
        // The plate is typed first because it is on the same screen that starts the dealer search,
        // which is started for a result.
        booking.findViewById(R.id.find_dealer_btn).performClick();
        // The captured request is kept so its intent can be paired with the dealer screen's result
        // below.
        ShadowActivity.IntentForResult request = shadowOf(booking).getNextStartedActivityForResult();
        Activity dealers = LocalStart.open(request.intent);
        LocalStart.idle();
        ListView list = dealers.findViewById(R.id.lvDealer);
        // Every dealer row is scanned, and the select button is clicked in the row whose code
        // matches. Each row's view is built through the adapter, since the list is never laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Dealer) list.getAdapter().getItem(i)).getDealer_code().equals(dealerCode)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.selectDealerButton).performClick();
            }
        }
        // Selecting a dealer finishes the dealer screen. Its result code and intent are then
        // delivered to the booking screen by receiveResult, as onActivityResult would receive
        // them.
        assertTrue(dealers.isFinishing());
        shadowOf(booking).receiveResult(request.intent, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
    }

    private static void chooseFirstJobType(Activity booking) {
        booking.findViewById(R.id.job_type_btn).performClick();
        // Job types come as an alert dialog list; row 0 is chosen and confirmed with OK.
        AlertDialog jobTypes = ShadowAlertDialog.getLatestAlertDialog();
        jobTypes.getListView().performItemClick(null, 0, 0);
        ok(jobTypes);
    }

    /** The first day the date pickers allow (today + 3) on which the dealer is open. */
    private static Calendar firstBookableDay(int... closedDays) {
        // Starts at today + 3 and steps forward a day while the weekday is in closedDays. For
        // example, with Saturday and Sunday closed and today + 3 on a Saturday, the result is the
        // following Monday.
        Calendar day = daysFromToday(3);
        while (java.util.stream.IntStream.of(closedDays).anyMatch(closed -> closed == day.get(Calendar.DAY_OF_WEEK))) {
            day.add(Calendar.DATE, 1);
        }
        return day;
    }

    private static String isoDate(Calendar day) {
        // %tF formats year-month-day with dashes, the form compared against booking records and
        // seeded Firestore dates.
        return String.format(Locale.US, "%tF", day);
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance(Locale.US);
        day.add(Calendar.DATE, days);
        return day;
    }

    /** The bookable day in the English picker: tapped in its month page and confirmed. */
    private static void chooseDateInEnglish(Activity booking, Calendar day) {
        // The English picker is a plain dialog, searched through its decor view. One press of the
        // forward button is enough because the chosen day is never more than a month past today's
        // month.
        booking.findViewById(R.id.date_btn).performClick();
        LocalStart.idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (day.get(Calendar.MONTH) != Calendar.getInstance(Locale.US).get(Calendar.MONTH)) {
            picker.findViewById(R.id.forwardButton).performClick();
            LocalStart.idle();
        }
        // Items are Dates, compared as ISO strings so the time of day is ignored. The clicked
        // child is found by offsetting from the first visible position.
        AdapterView<?> grid = monthGrid(picker, day.get(Calendar.MONTH));
        for (int i = 0; i < grid.getCount(); i++) {
            if (isoDate(calendarOf((Date) grid.getItemAtPosition(i))).equals(isoDate(day))) {
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
            }
        }
        // The choice is applied only when the positive button is pressed, then idle lets the date
        // field update.
        picker.findViewById(R.id.positiveButton).performClick();
        LocalStart.idle();
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(date);
        return calendar;
    }

    /** The day grid of the picker's page for the month (its middle day lies in that month). */
    private static AdapterView<?> monthGrid(View view, int month) {
        // A depth-first search for the page of the month. An AdapterView counts when it has more
        // than 15 items and item 15 falls in that month, because the first cells of a grid can
        // belong to the previous month while its middle day cannot. Returns null when no view
        // matches.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 15
                && calendarOf((Date) ((AdapterView<?>) view).getItemAtPosition(15)).get(Calendar.MONTH) == month) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> grid = monthGrid(((ViewGroup) view).getChildAt(i), month);
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Opens the time list and returns it once the booking service has answered. */
    private static AlertDialog openTimes(Activity booking) throws Exception {
        // The times dialog appears only after the booking service answers, so the latest dialog is
        // noted first and the test waits until a different one is showing.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        booking.findViewById(R.id.time_btn).performClick();
        assertTrue(LocalStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            // Each item's toString is its label as listed, such as "08:30".
            items.add(dialog.getListView().getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Presses the dialog's positive button; the dialog handles the press on the main looper. */
    private static void ok(AlertDialog dialog) {
        // The dialog acts on the press through the main looper, so idle must run before its effect
        // on the screen is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LocalStart.idle();
    }

    @Test
    public void ownerBooksAFreeSlotSeesTheBookingOnReturnAndCancelsIt() throws Exception {
        // Thai makes the booking screen use the Thai picker fragment and show years in the
        // Buddhist era.
        prefs.edit().putString("language", "th").commit();
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123", "owner-001", "user");
        Intent bookingIntent = bookingIntent(home, 0);
        Activity booking = LocalStart.open(bookingIntent);
        LocalStart.idle();
        // Row 0 of the car list is the car with this VIN, which also appears in the booking record
        // below.
        assertEquals("TH1000000000AB001", LocalStart.text(booking, R.id.vin_number_tv));

        chooseDealer(booking, "100101");
        assertEquals("บางกอก เซ็นทรัล มอเตอร์ส", LocalStart.text(booking, R.id.dealer_name_tv));
        chooseFirstJobType(booking);
        assertEquals("เช็คระยะ 1,000 กม.", LocalStart.text(booking, R.id.job_type_tv));

        // The Thai picker offers today + 3 to today + 30.
        booking.findViewById(R.id.date_btn).performClick();
        LocalStart.idle();
        // The Thai picker is a fragment found by its tag, so its range and selection can be driven
        // directly.
        DatePickerDialog picker = (DatePickerDialog) booking.getFragmentManager().findFragmentByTag("DatePickerTH");
        // Boundary days are checked: today + 2 and today + 31 are out of range, while today + 3
        // and today + 30 are in.
        for (int days : new int[]{2, 3, 30, 31}) {
            Calendar day = daysFromToday(days);
            assertEquals("today + " + days, days == 2 || days == 31,
                    picker.isOutOfRange(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        }
        Calendar day = firstBookableDay();
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        // The Thai date is day/month/year with the year shifted by 543 from the Gregorian year.
        String thaiDate = String.format(Locale.US, "%td/%tm/%d", day, day, day.get(Calendar.YEAR) + 543);
        assertEquals(thaiDate, LocalStart.text(booking, R.id.date_tv));

        // Dealer 100101 is open 08:00-17:00 every day in three free bays: every half hour a one-hour job fits.
        AlertDialog times = openTimes(booking);
        List<String> expected = new ArrayList<>();
        // From 08:00 to 16:00 in 30-minute steps there are 17 times. 16:00 is the last because a
        // one-hour job must end by the 17:00 closing.
        for (int minutes = 8 * 60; minutes <= 16 * 60; minutes += 30) {
            expected.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }
        assertEquals(expected, items(times));
        // Row 2 is 09:00, after 08:00 and 08:30.
        times.getListView().performItemClick(null, 2, 0);
        ok(times);
        assertEquals("09:00", LocalStart.text(booking, R.id.time_tv));

        booking.findViewById(R.id.note_btn).performClick();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(note).getView()).setText("Please check the brakes");
        // The note dialog's EditText text becomes the note field once OK is handled.
        ok(note);
        assertEquals("Please check the brakes", LocalStart.text(booking, R.id.note_tv));

        booking.findViewById(R.id.btBooking).performClick();
        assertTrue(LocalStart.waitFor(() -> booking.getString(R.string.BookingSuccessMessage).equals(LocalStart.shownDialogMessage())));
        // LocalServices records booking requests in order, so the last one is this booking. It
        // must be for dealer 100101 on the ISO date, 09:00 to 10:00 (one hour), in bay 1 (the
        // first free bay), with the car's VIN and the job's op type code.
        List<JsonObject> made = LocalServices.bookings();
        JsonObject last = made.get(made.size() - 1);
        assertEquals("100101 " + isoDate(day) + " 09:00-10:00 bay 1 TH1000000000AB001 MA-001",
                last.get("dealerCode").getAsString() + " " + last.get("appointDate").getAsString() + " "
                        + last.get("appointTime").getAsString() + "-" + last.get("appointTimeEnd").getAsString()
                        + " bay " + last.get("bay").getAsString() + " " + last.get("vinNumber").getAsString()
                        + " " + last.get("opTypeCode").getAsString());
        // The booking number is also the id of the booking's Firestore document, read back after
        // cancelling.
        String number = last.get("bookingNumber").getAsString();

        // Back on the booking screen of that car, the booking is shown and may be cancelled.
        Activity again = LocalStart.open(bookingIntent);
        LocalStart.idle();
        assertEquals(again.getString(R.string.MyServiceBooking), LocalStart.text(again, R.id.tv_toolbar_title));
        assertEquals(thaiDate + " 09:00 Please check the brakes",
                LocalStart.text(again, R.id.date_tv) + " " + LocalStart.text(again, R.id.time_tv) + " " + LocalStart.text(again, R.id.note_tv));
        assertEquals(View.GONE, again.findViewById(R.id.date_btn).getVisibility());
        again.findViewById(R.id.btBooking).performClick();
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(LocalStart.waitFor(() -> again.getString(R.string.CancelBookingSuccessMessage).equals(LocalStart.shownDialogMessage())));
        made = LocalServices.bookings();
        // A cancel is recorded twice: as isCancel in the service's latest request, and in the
        // Firestore document keyed by the booking number.
        assertTrue(made.get(made.size() - 1).get("isCancel").getAsBoolean());
        DocumentSnapshot stored = LocalStart.result(FirebaseFirestore.getInstance().collection("ServiceBookingThailand").document(number).get());
        assertTrue(stored.getBoolean("isCancel"));
    }

    @Test
    public void aTakenSlotIsRefusedToASecondBookingAndNotOfferedAgain() throws Exception {
        // Two screens for car rows 0 and 1 compete for the same slot at dealer 100102. That dealer
        // is closed on weekends, so the chosen day skips Saturday and Sunday.
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123", "owner-001", "user");
        Activity first = LocalStart.open(bookingIntent(home, 0));
        Activity second = LocalStart.open(bookingIntent(home, 1));
        // Dealer 100102 has two bays, open 08:30-16:30 on weekdays.
        Calendar day = firstBookableDay(Calendar.SATURDAY, Calendar.SUNDAY);
        // The record count before booking lets the test examine only the bookings it makes.
        int seedBookings = LocalServices.bookings().size();
        for (Activity booking : new Activity[]{first, second}) {
            chooseDealer(booking, "100102");
            chooseFirstJobType(booking);
            // Only the first screen checks the holiday case. Closing every weekday except Saturday
            // makes firstBookableDay return the first Saturday from today + 3. Asking for times
            // then shows the holiday message, and the real day is picked over it.
            if (booking == first) {
                // A Saturday, when the dealer is closed, gets the holiday message instead of times.
                chooseDateInEnglish(booking, firstBookableDay(Calendar.SUNDAY, Calendar.MONDAY,
                        Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY));
                booking.findViewById(R.id.time_btn).performClick();
                assertTrue(LocalStart.waitFor(() -> booking.getString(R.string.BookingHolidayMessage).equals(LocalStart.shownDialogMessage())));
            }
            chooseDateInEnglish(booking, day);
            // In English the date is Gregorian day/month/year.
            assertEquals(String.format(Locale.US, "%td/%tm/%tY", day, day, day), LocalStart.text(booking, R.id.date_tv));
            AlertDialog times = openTimes(booking);
            // 08:30 is offered first because this dealer opens at 08:30.
            assertEquals("08:30", items(times).get(0));
            times.getListView().performItemClick(null, 0, 0);
            ok(times);
        }
        // The first screen books 08:30, which takes bay 1.
        first.findViewById(R.id.btBooking).performClick();
        assertTrue(LocalStart.waitFor(() -> first.getString(R.string.BookingSuccessMessage).equals(LocalStart.shownDialogMessage())));

        // The second screen still holds 08:30 in the bay the first one took.
        second.findViewById(R.id.btBooking).performClick();
        // The second screen's choice was made before that booking, so the service refuses it with
        // AlreadyBookedMessage and stores nothing; the count is the baseline plus one.
        assertTrue(LocalStart.waitFor(() -> second.getString(R.string.AlreadyBookedMessage).equals(LocalStart.shownDialogMessage())));
        assertEquals(seedBookings + 1, LocalServices.bookings().size());

        // Offered again, 08:30 is in the other bay; once that is taken too, 08:30 and 09:00 are gone.
        AlertDialog times = openTimes(second);
        times.getListView().performItemClick(null, 0, 0);
        ok(times);
        second.findViewById(R.id.btBooking).performClick();
        assertTrue(LocalStart.waitFor(() -> second.getString(R.string.BookingSuccessMessage).equals(LocalStart.shownDialogMessage())));
        List<String> left = items(openTimes(second));
        assertEquals("09:30", left.get(0));
        assertFalse(left.contains("09:00"));
        List<String> made = new ArrayList<>();
        // The two new records, in order, show bay 1 for the first car and bay 2 for the second.
        for (JsonObject booking : LocalServices.bookings().subList(seedBookings, seedBookings + 2)) {
            made.add(booking.get("appointTime").getAsString() + " bay " + booking.get("bay").getAsString() + " " + booking.get("vinNumber").getAsString());
        }
        assertEquals(Arrays.asList("08:30 bay 1 TH1000000000AB001", "08:30 bay 2 TH1000000000AB002"), made);
    }

    @Test
    public void aBookingLessThanADayAheadIsShownWithoutCancel() throws Exception {
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123", "owner-001", "user");
        // Every key the booking screen reads is filled, most of them empty. The booking starts
        // today at 23:59, which is less than a day ahead.
        Map<String, Object> stored = new HashMap<>();
        for (String key : new String[]{"bay", "dealerNameEn", "dealerNameTh", "firstName", "lastName", "licensePlate",
                "note", "opTypeCode", "opTypeDetailEn", "opTypeDetailTh", "phone", "appointmentEndTime"}) {
            stored.put(key, "");
        }
        stored.put("appointmentDate", isoDate(daysFromToday(0)));
        stored.put("appointmentDisplayDate", "today");
        stored.put("appointmentStartTime", "23:59");
        stored.put("dealerCode", "100101");
        stored.put("vinNumber", "TH1000000000AB001");
        stored.put("bookingNumber", "BK000099");
        stored.put("userId", "owner-001");
        stored.put("isCancel", false);
        FirebaseFirestore.getInstance().collection("ServiceBookingThailand").document("BK000099").set(stored);

        // The seeded booking for this VIN and user puts the screen into booking mode. Its display
        // date is shown as stored, and the booking button is hidden, so no cancel is possible.
        Activity booking = LocalStart.open(bookingIntent(home, 0));
        LocalStart.idle();
        assertEquals(booking.getString(R.string.MyServiceBooking), LocalStart.text(booking, R.id.tv_toolbar_title));
        assertEquals("today 23:59", LocalStart.text(booking, R.id.date_tv) + " " + LocalStart.text(booking, R.id.time_tv));
        assertEquals(View.GONE, booking.findViewById(R.id.btBooking).getVisibility());
    }

    /** Each bay row of the dealer's table: its title, then per hour 08-16 "#" booked, "|" partly, "-" free. */
    private static List<String> bayRows(FixedHeaderTableLayout table) {
        // Body rows are child 0 of the table and bay titles are child 2. Each hour cell from 08 to
        // 16 is a ViewGroup when partly booked, has the selected border when fully booked, and is
        // otherwise free. For example, bay 2 booked 13:00 to 14:30 gives "#" at 13 and "|" at 14.
        ViewGroup body = (ViewGroup) table.getChildAt(0);
        ViewGroup titles = (ViewGroup) table.getChildAt(2);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < body.getChildCount(); r++) {
            StringBuilder row = new StringBuilder(((TextView) ((ViewGroup) titles.getChildAt(r)).getChildAt(0)).getText() + " ");
            ViewGroup cells = (ViewGroup) body.getChildAt(r);
            for (int c = 0; c < cells.getChildCount(); c++) {
                View cell = cells.getChildAt(c);
                row.append(cell instanceof ViewGroup ? "|"
                        : shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.timeslot_selected_border ? "#" : "-");
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void dealerTimetableShowsTodaysBookingsInTheirBays() throws Exception {
        // For a dealer, goToBooking starts the bay timetable instead of the car list.
        ChatAppActivity home = signIn("100101@corp.example", "Dealer1234", "100101", "dealer");
        home.goToBooking();
        Activity timetable = LocalStart.open(LocalStart.nextStarted());
        FixedHeaderTableLayout table = timetable.findViewById(R.id.FixedHeaderTableLayout);
        // The table is filled asynchronously and has four children once it is built.
        assertTrue(LocalStart.waitFor(() -> table.getChildCount() == 4));
        // Seeded today: bay 1 09:00-11:00, bay 2 13:00-14:30.
        assertEquals(Arrays.asList("Bay 1 -##------", "Bay 2 -----#|--", "Bay 3 ---------"), bayRows(table));
        Calendar today = daysFromToday(0);
        // The first cell of child 3 heads the table with today's date.
        assertEquals(String.format(Locale.US, "%td/%tm/%tY", today, today, today),
                ((TextView) ((ViewGroup) ((ViewGroup) table.getChildAt(3)).getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void dealerOpensTheDayOfABookingFromItsPushAndTheNotificationIsRead() throws Exception {
        // What the push's click handler (MainApplication) stores before it opens the home screen.
        Calendar day = daysFromToday(5);
        // These values make signing in lead straight to the timetable for day + 5, opened with
        // isFromNotification. The test then checks that the notification is marked read and that
        // "bookingnumber" is cleared, so the push is handled once.
        prefs.edit().putString("bookingnumber", "BK000005").putString("bookingdate", isoDate(day)).putString("bay", "1")
                .putString("starttime", "08:00").putString("endtime", "12:00").putBoolean("isCancel", false)
                .putString("notificationId", "dnoti-002").commit();
        signIn("100101@corp.example", "Dealer1234", "100101", "dealer");
        Intent next = LocalStart.nextStarted();
        assertTrue(next.getBooleanExtra("isFromNotification", false));
        Activity timetable = LocalStart.open(next);
        FixedHeaderTableLayout table = timetable.findViewById(R.id.FixedHeaderTableLayout);
        assertTrue(LocalStart.waitFor(() -> table.getChildCount() == 4));
        // Seeded on that day: bay 1 08:00-12:00.
        assertEquals("Bay 1 ####-----", bayRows(table).get(0));
        DocumentSnapshot read = LocalStart.result(FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                .document("100101").collection("100101").document("dnoti-002").get());
        assertTrue(read.getBoolean("isRead"));
        assertEquals("", prefs.getString("bookingnumber", ""));
    }

    @Test
    public void newDealerTimetableDrawsTheChosenDaysBookingsAsStickers() throws Exception {
        signIn("100101@corp.example", "Dealer1234", "100101", "dealer");
        // Nothing in the app opens this screen; its code asks for dealer 900010's day.
        Activity timetable = LocalStart.open(new Intent(RuntimeEnvironment.getApplication(), DealerBookingNewActivity.class));
        timetable.findViewById(R.id.calendar_btn).performClick();
        LocalStart.idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = daysFromToday(0);
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup box = timetable.findViewById(R.id.sticker_box);
        // The stickers are drawn asynchronously, so the test waits until both seeded bookings
        // appear.
        assertTrue(LocalStart.waitFor(() -> cellsWith(box, R.drawable.timeslot_selected_border).size() == 2));

        // Each sticker named by the bay title in its row, the hour heading over its start and its length.
        List<TextView> titles = cellsWith(box, R.drawable.timeslot_bay_bg);
        List<TextView> hours = cellsWith(box, R.drawable.timeslot_time_bg);
        // One hour heading's width is the unit of length. A sticker is matched to its bay title by
        // equal top margin and to its start hour by equal left margin. A 13:00 to 14:30 booking
        // spans 1.5 widths, for example.
        int hourWidth = hours.get(0).getLayoutParams().width;
        List<String> stickers = new ArrayList<>();
        for (TextView sticker : cellsWith(box, R.drawable.timeslot_selected_border)) {
            RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
            String bay = "?";
            String start = "?";
            for (TextView title : titles) {
                if (((RelativeLayout.LayoutParams) title.getLayoutParams()).topMargin == at.topMargin) {
                    bay = title.getText().toString();
                }
            }
            for (TextView hour : hours) {
                if (((RelativeLayout.LayoutParams) hour.getLayoutParams()).leftMargin == at.leftMargin) {
                    start = hour.getText().toString();
                }
            }
            stickers.add(bay + " " + start + " " + (float) at.width / hourWidth + "h");
        }
        assertEquals(Arrays.asList("Bay 1 09:00 2.0h", "Bay 2 13:00 1.5h"), stickers);
    }

    /**
     * Collects direct children of box whose background was created from the given drawable
     * resource, which is how titles, hour headings and stickers are told apart.
     */
    private static List<TextView> cellsWith(ViewGroup box, int background) {
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            View cell = box.getChildAt(i);
            if (shadowOf(cell.getBackground()).getCreatedFromResId() == background) {
                cells.add((TextView) cell);
            }
        }
        return cells;
    }

    @Test
    public void mapScreensOpenWithWhatTheirCallersPass() throws Exception {
        // The dealer list's map button opens a map titled with that dealer's English name and
        // leaves the list open. The location, maps and send-location screens are then opened with
        // only the extras they read. Sending a location sets RESULT_OK and finishes the screen.
        ChatAppActivity home = signIn("somchai@mail.example", "Somchai123", "owner-001", "user");
        Activity booking = LocalStart.open(bookingIntent(home, 0));
        ((EditText) booking.findViewById(R.id.etLicensePlate)).setText("1กข 1234");
        booking.findViewById(R.id.find_dealer_btn).performClick();
        Activity dealers = LocalStart.open(shadowOf(booking).getNextStartedActivityForResult().intent);
        LocalStart.idle();
        ListView list = dealers.findViewById(R.id.lvDealer);
        list.getAdapter().getView(0, null, list).findViewById(R.id.mapDealerButton).performClick();
        Activity map = LocalStart.open(LocalStart.nextStarted());
        assertEquals(((Dealer) list.getAdapter().getItem(0)).getName_en(), LocalStart.text(map, R.id.tv_toolbar_title));
        assertFalse(dealers.isFinishing());

        // Started by nothing in the app: they open with the extras their code reads.
        Context app = RuntimeEnvironment.getApplication();
        Activity location = LocalStart.open(new Intent(app, com.evlenor.hellosuzuki.activity.LocationActivity.class)
                .putExtra("latitude", 13.7231).putExtra("longitude", 100.5590));
        assertEquals(location.getString(R.string.Location), LocalStart.text(location, R.id.tv_toolbar_title));
        LocalStart.open(new Intent(app, MapsActivity.class));
        Activity send = LocalStart.open(new Intent(app, com.evlenor.hellosuzuki.activity.SendLocationActivity.class));
        send.findViewById(R.id.btSendLocation).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertTrue(send.isFinishing());
    }
}

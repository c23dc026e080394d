/*
 * Shows one date's workshop grid for a dealer account: one row per service bay, one column per
 * hour from 08:00 to 16:00, with booked time filled in. onCreate picks the date from saved state,
 * the notification values in preferences, or today, then calls getDealerServiceBooking, which
 * posts the date and dealer code through Retrofit. On status 200, bindingData turns the returned
 * timeslots into bay titles and DealerBooking entries under the activity lock. It then starts
 * GenerateTables, which runs createTable off the UI thread and attaches the four sub-tables to the
 * fixed-header layout. The calendar button reopens a picker that sets both date fields and fetches
 * again.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog;
import com.evlenor.hellosuzuki.manager.MaruApiManager;
import com.evlenor.hellosuzuki.model.DealerBooking;
import com.evlenor.hellosuzuki.model.DealerTimeslots;
import com.evlenor.hellosuzuki.model.Timeslot;
import com.evlenor.hellosuzuki.timeslot.FixedHeaderSubTableLayout;
import com.evlenor.hellosuzuki.timeslot.FixedHeaderTableLayout;
import com.evlenor.hellosuzuki.timeslot.FixedHeaderTableRow;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerBookingActivity extends AppCompatActivity {

    /**
     * Letters that getRandomString draws from, each picked uniformly by index.
     */
    private static final String ALLOWED_CHARACTERS ="qwertyuiopasdfghjklzxcvbnm";

    /**
     * Request date in yyyy-MM-dd form; displayDateStr slices it at fixed positions, so both
     * pickers and the notification path must keep that layout.
     */
    String selectedDate;
    /**
     * dd/MM/yyyy text shown in the corner cell and stored in bayTitle[0]; in Thai the year is
     * shifted by 543 when below 2500.
     */
    String selectedDisplayDate;
    /**
     * Index 0 is reserved for the corner; indexes 1 to 9 are the hour labels that createTable
     * reads for the column header.
     */
    String[] timeHeader;
    /**
     * One-based bay labels: index 0 holds the display date and indexes 1 to bayTotal label the
     * grid rows, so the length is bayTotal + 1.
     */
    String[] bayTitle;
    /**
     * Number of bays in the last successful response, which is also the number of grid rows
     * createTable builds.
     */
    int bayTotal;
    /**
     * Created once in onCreate, then cleared and refilled by bindingData under the activity lock;
     * createTable only reads a copy.
     */
    ArrayList<DealerBooking> bookings;
    Boolean isFromNotification;

    List<Timeslot> timeslotList;
    /**
     * Replaced by a fresh list on every request and filled only when the body status is 200;
     * bindingData reads it.
     */
    ArrayList<Timeslot> timeslotArrayList;
    ArrayList<DealerTimeslots> dealerTimeslotsArrayList;
    /**
     * Last non-null response body; bindingData takes the bay list from it.
     */
    DealerTimeslots dealerTimeslots;
    /**
     * Set from the stored isCancel flag when the screen is opened from a notification.
     */
    Boolean isCancelBooking = false;

    private FixedHeaderTableLayout fixedHeaderTableLayout;
    private ProgressBar pgsBar;


    /**
     * The four parts built by createTable on the background thread and handed to
     * fixedHeaderTableLayout in onPostExecute; each build replaces all four.
     */
    FixedHeaderSubTableLayout cornerTable, mainTable, columnHeaderTable, rowHeaderTable;
    /**
     * Spinner shown while a request or table build is running.
     */
    ProgressWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_booking);
        // Landscape gives the nine hour columns enough width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.setLanguage(DealerBookingActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar); ;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.DealerBooking));

        FontManager fontManager = new FontManager(DealerBookingActivity.this);
        // Thai uses the Thai bold font at 24, other languages the English bold font at 20.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("th")) {
            toolbarTitle.setTypeface(fontManager.getFontBoldTh());
            toolbarTitle.setTextSize(24);
        }
        else {
            toolbarTitle.setTypeface(fontManager.getFontBoldEn());
            toolbarTitle.setTextSize(20);
        }


        // The same preference file also holds the booking values written for a notification, which
        // this screen reads and then clears.
        SharedPreferences sharedpreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUserId = (sharedpreferences.getString("currentUserId", ""));
        //not dealer id
        if (currentUserId.length() > 6) {
            // finish() only schedules the close, so onCreate returns here itself.
            finish();
            // Returning here stops the rest of setup, so no request is made for an account that is
            // not a dealer.
            return;
        }

        fixedHeaderTableLayout = findViewById(R.id.FixedHeaderTableLayout);
        Button btnCalendar = findViewById(R.id.calendar_btn);

        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // Setup of headers, date, listener and first fetch runs only while bookings is still
        // unset.
        if (bookings == null) {
            timeHeader = new String[10];
            timeHeader[0] = selectedDisplayDate;

            // Nine labels for hours 8 to 16, matching the j loop in createTable column for column.
            timeHeader[1] = "08:00";
            timeHeader[2] = "09:00";
            timeHeader[3] = "10:00";
            timeHeader[4] = "11:00";
            timeHeader[5] = "12:00";
            timeHeader[6] = "13:00";
            timeHeader[7] = "14:00";
            timeHeader[8] = "15:00";
            timeHeader[9] = "16:00";

            // The flag defaults to false when the intent carries no such extra.
            isFromNotification = false;
            if (getIntent().hasExtra("isFromNotification")) {
                isFromNotification = getIntent().getBooleanExtra("isFromNotification",false);
            }

            // Date priority: a saved date first, then the notification's stored booking date, then
            // today.
            if (savedInstanceState != null) {
                selectedDate = savedInstanceState.getString("selectedDate", Utils.getCurrentDate());
            }
            else if (isFromNotification) {
                if (isFromNotification) {
                    //set date from notification
                    String bookingNumber = (sharedpreferences.getString("bookingnumber", ""));
                    String bookingDate = (sharedpreferences.getString("bookingdate", ""));
                    String bay = (sharedpreferences.getString("bay", ""));
                    String startTime = (sharedpreferences.getString("starttime", ""));
                    String endTime = (sharedpreferences.getString("endtime", ""));
                    isCancelBooking = sharedpreferences.getBoolean("isCancel", false);
                    //Mark notification as read
                    String notificationId = (sharedpreferences.getString("notificationId", ""));
                    // The Firestore document
                    // NotificationDealerThailand/{userId}/{userId}/{notificationId} is marked read
                    // only when a notification id was stored.
                    if (notificationId.length() > 0) {
                        FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                                .document(currentUserId).collection(currentUserId)
                                .document(notificationId).update("isRead", true);
                    }
                    // The editor applies removals before puts when it commits, so the string keys
                    // end up stored as empty strings and isCancel is removed. Either way, later
                    // reads return the "" and false defaults, and a plain launch does not reuse
                    // this booking.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("bookingnumber", "");
                    editor.putString("bookingdate", "");
                    editor.putString("bay", "");
                    editor.putString("starttime", "");
                    editor.putString("endtime", "");
                    editor.putString("notificationId", "");
                    editor.remove("bookingnumber");
                    editor.remove("bookingdate");
                    editor.remove("bay");
                    editor.remove("starttime");
                    editor.remove("endtime");
                    editor.remove("isCancel");
                    editor.remove("notificationId");
                    editor.apply();

                    // An empty stored date leaves selectedDate empty; displayDateStr then returns
                    // "" instead of slicing.
                    selectedDate = bookingDate;
                }
            }
            else {
                selectedDate = Utils.getCurrentDate();
            }

            Log.e("AAA","selectedDate:" + selectedDate);
            // Must run after selectedDate is set on every path, because displayDateStr reads its
            // characters at fixed positions.
            selectedDisplayDate = displayDateStr(selectedDate);
            btnCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayDate();
                }
            });

            // The list must exist before the fetch, because bindingData clears it and createTable
            // copies it.
            bookings = new ArrayList<>();
            getDealerServiceBooking();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the chosen day so a recreated activity fetches the same date instead of today.
        outState.putString("selectedDate", selectedDate);
    }

    /**
     * Builds the table views in doInBackground through createTable, then attaches them in
     * onPostExecute on the UI thread. The activity is held softly for the finishing check and
     * strongly as mContext for building.
     */
    private class GenerateTables extends AsyncTask<Void, Integer, Void> {

        private final Context mContext;
        private final SoftReference<DealerBookingActivity> activityReference;

        GenerateTables(DealerBookingActivity context) {
            mContext = context;
            activityReference = new SoftReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DealerBookingActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            createTable(mContext);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            final DealerBookingActivity activity = activityReference.get();
            // Skips attaching when the activity was collected or is closing, so no views are added
            // to a dead screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Hands over all four parts in the order main, column header, row header, corner, all
            // taken from the fields createTable just set.
            fixedHeaderTableLayout.addViews(
                    mainTable,
                    columnHeaderTable,
                    rowHeaderTable,
                    cornerTable
            );
        }
    }


    private int dp2Px(int dp) {
        // Uses the system display density, so 10 dp at density 2.0 gives 20 px; the cast truncates
        // any fraction.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private RelativeLayout.LayoutParams createStickerParam() {
        // Fixed 360 by 240 pixel box pinned to the parent's top-left, then moved 360 px right and
        // 400 px down by margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(360,240);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(360, 400, 0, 0);

        return params;
    }


    /**
     * For every bay row and hour cell, scans all bookings and sets flags, then draws the cell from
     * the first flag that holds, in the order start, mid, end. A cell with none of these is drawn
     * empty. Headers and the corner are then built from timeHeader, bayTitle and
     * selectedDisplayDate.
     */
    private void createTable(Context context) {
        // Works on a copy taken under the lock, so a later bindingData cannot change it midway.
        final int bayTotal;
        final String[] bayTitle;
        final ArrayList<DealerBooking> bookings;
        synchronized (this) {
            bayTotal = this.bayTotal;
            bayTitle = this.bayTitle;
            bookings = new ArrayList<>(this.bookings);
        }
        mainTable = new FixedHeaderSubTableLayout(context);

        // Flags are reset at the start of every cell; isFromHello only changes the filled colour
        // to red. bindingData creates every booking with it false.
        Boolean isStart = false;
        Boolean isMid = false;
        Boolean isEnd = false;
        Boolean isIgnoreEnd = false;
        Boolean isFromHello = false;

        // Minutes are kept outside the cell loop and overwritten by each start or end match, so
        // when two bookings hit the same cell, the last one in the list sets the widths.
        int startMinuteTemp = 0;
        int endMinuteTemp = 0;

        for (int i = 1; i <= bayTotal; i++) {
            FixedHeaderTableRow fixedHeaderRow = new FixedHeaderTableRow(context);

            for (int j = 8; j <= 16; j++) {

                float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

                isStart = false;
                isMid = false;
                isEnd = false;
                isIgnoreEnd = false;
                isFromHello = false;

              for (int k = 0; k < bookings.size(); k++) {
                    DealerBooking booking = bookings.get(k);
                    // Hours and minutes are parsed from two-character strings, so a non-numeric
                    // value throws NumberFormatException on the background thread.
                    int startHourTemp = Integer.parseInt(booking.getStartHour());
                    int startMinuteTemp1 = Integer.parseInt(booking.getStartMinute());
                    int endHourTemp = Integer.parseInt(booking.getEndHour());
                    int endMinuteTemp1 = Integer.parseInt(booking.getEndMinute());

                    if (booking.isFromHello()) {
                        if (i == booking.getBay()) {
                            Log.e("AAA","j:" + j + " startHourTemp:" + startHourTemp + " endHourTemp:" + endHourTemp);
                            // A cell counts as covered when its hour is from the start hour up to,
                            // but not including, the end hour, or when it is the end hour and the
                            // end minutes are above zero. For 09:00–11:30, hours 9, 10 and 11 are
                            // covered.
                            if ((j >= startHourTemp) && (j < endHourTemp)) {
                                Log.e("AAA","BAAM");
                                isFromHello = true;
                            }
                            else if ((j >= startHourTemp) && (j == endHourTemp)) {
                                if (endMinuteTemp1 > 0) {
                                    isFromHello = true;
                                }
                            }
                        }
                    }

                    if (i == booking.getBay()) {
                        // Bay 1 at 09:30–11:15 gives hour 9 isStart with 30 minutes, hour 10
                        // isMid, hour 11 isEnd with 15 minutes, and the other hours isIgnoreEnd. A
                        // booking of 10:00–10:45 skips the first branch because its hours are
                        // equal and lands in isEnd with 45 minutes.
                        if ((j == startHourTemp) && (startHourTemp != endHourTemp)) {
                            // a booking starting on the full hour fills the whole cell
                            if (startMinuteTemp1 == 0)
                                isMid = true;
                            else
                                isStart = true;
                            startMinuteTemp = startMinuteTemp1;
                            endMinuteTemp = endMinuteTemp1;
                        }
                        else if ((j > startHourTemp) && (j < endHourTemp)) {
                            isMid = true;
                        }
                        else if ((j == endHourTemp) && (endMinuteTemp1 != 0)) {
                            isEnd = true;
                            startMinuteTemp = startMinuteTemp1;
                            endMinuteTemp = endMinuteTemp1;
                        }
                        else {
                            isIgnoreEnd = true;
                        }
                    }
                }

                // No start, middle or end match for this bay and hour, so a plain bordered cell is
                // drawn.
                if ((!isStart) && (!isMid) && (!isEnd)) {
                    TextView tv = new TextView(context);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setBackgroundResource(R.drawable.timeslot_list_border);
                    tv.setTextColor(getResources().getColor(R.color.colorText));
                    fixedHeaderRow.addView(tv);
                }
                    else if (isStart) {
                    // Four pixels per minute make an hour 240 px wide. A start at minute 30 gives
                    // a 120 px empty part followed by a 120 px filled part.
                    float mins = startMinuteTemp * 4;
                    TextView tv1 = new TextView(context);
                    tv1.setText("");
                    tv1.setTextSize(16);
                    tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    tv1.setPadding(5,5,5,5);
                    tv1.setBackgroundResource(R.drawable.timeslot_list_border);

                    tv1.setTextColor(getResources().getColor(R.color.colorText));
                    // Both parts also carry weight 1, so the LinearLayout may share out any
                    // leftover space on top of these widths.
                    TableRow.LayoutParams param = new TableRow.LayoutParams((int)mins, 200, 1f);
                    tv1.setLayoutParams(param);

                    float mins1 = 240 - mins;

                    TextView tv2 = new TextView(context);
                    tv2.setText("");
                    tv2.setTextSize(16);
                    tv2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    tv2.setPadding(5,5,5,5);
                    // Red marks a booking with isFromHello set; any other booking uses the
                    // selected style.
                    if (isFromHello) {
                        tv2.setBackgroundResource(R.drawable.timeslot_red_border);
                    }
                    else
                        tv2.setBackgroundResource(R.drawable.timeslot_selected_border);

                    tv2.setTextColor(getResources().getColor(R.color.colorText));
                    TableRow.LayoutParams param1 = new TableRow.LayoutParams((int)mins1, 200, 1f);
                    tv2.setLayoutParams(param1);

                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    // The row is set to full width each time a split cell is added to it.
                    TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
                    fixedHeaderRow.setLayoutParams(params);
                    ll.addView(tv1);
                    ll.addView(tv2);
                    fixedHeaderRow.addView(ll);

                }
                    else if (isMid) {
                    TextView tv = new TextView(context);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(5, 5, 5, 5);

                    if (isFromHello) {
                        tv.setBackgroundResource(R.drawable.timeslot_red_border);
                    }
                    else
                        tv.setBackgroundResource(R.drawable.timeslot_selected_border);

                    tv.setTextColor(getResources().getColor(R.color.colorText));
                    fixedHeaderRow.addView(tv);

                }
                    else if (isEnd) {
                    // The filled part comes first here: an end at minute 15 gives a 60 px filled
                    // part and a 180 px empty remainder.
                    float mins = endMinuteTemp * 4;
                    TextView tv1 = new TextView(context);
                    tv1.setText("");
                    tv1.setTextSize(16);
                    tv1.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    tv1.setPadding(5,5,5,5);
                    if (isFromHello) {
                        tv1.setBackgroundResource(R.drawable.timeslot_red_border);
                    }
                    else
                        tv1.setBackgroundResource(R.drawable.timeslot_selected_border);
                    tv1.setTextColor(getResources().getColor(R.color.colorText));
                    TableRow.LayoutParams param = new TableRow.LayoutParams((int)mins, 200, 1f);
                    tv1.setLayoutParams(param);

                    float mins1 = 240 - mins;

                    TextView tv2 = new TextView(context);
                    tv2.setText("");
                    tv2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    tv2.setPadding(5,5,5,5);
                    tv2.setBackgroundResource(R.drawable.timeslot_list_border);
                    TableRow.LayoutParams param1 = new TableRow.LayoutParams((int)mins1, 200, 1f);
                    tv2.setLayoutParams(param1);

                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
                    fixedHeaderRow.setLayoutParams(params);
                    ll.addView(tv1);
                    ll.addView(tv2);
                    fixedHeaderRow.addView(ll);

                }
                    else if (isIgnoreEnd) {
                    TextView tv = new TextView(context);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setBackgroundResource(R.drawable.timeslot_list_border);
                    tv.setTextColor(getResources().getColor(R.color.colorText));
                    fixedHeaderRow.addView(tv);
                }
            }
            // Rows are added in bay order 1 to bayTotal, which matches the order of the row header
            // built below.
            mainTable.addView(fixedHeaderRow);

        }

        /** Create a FixedHeaderTableRow for the first row of the tableView **/
        columnHeaderTable = new FixedHeaderSubTableLayout(context);
        FixedHeaderTableRow headerRow = new FixedHeaderTableRow(context);


        // Starts at 1 because timeHeader[0] belongs to the corner cell.
        for (int i = 1; i <= 9; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(timeHeader[i]);
            tv.setBackgroundResource(R.drawable.timeslot_list_border);
            tv.setPadding(5, 5, 5, 5);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.colorText));
            tv.setBackgroundResource(R.drawable.timeslot_time_bg);
            headerRow.addView(tv);

        }
        columnHeaderTable.addView(headerRow);
        columnHeaderTable.setBackgroundResource(R.drawable.timeslot_bottom_border);
        rowHeaderTable = new FixedHeaderSubTableLayout(context);
        // One label per grid row, taken from bayTitle[1..bayTotal], so header row i lines up with
        // bay i of the main table.
        for (int i = 1; i <= bayTotal; i++) {

            FixedHeaderTableRow headerRow1 = new FixedHeaderTableRow(context);
            TextView tv2 = new TextView(context);
            tv2.setGravity(Gravity.CENTER);
            tv2.setText(bayTitle[i]);
            tv2.setPadding(5, 5, 5, 5);
            tv2.setTextSize(16);
            tv2.setTextColor(getResources().getColor(R.color.colorWhite));
            tv2.setBackgroundResource(R.drawable.timeslot_bay_bg);
            headerRow1.addView(tv2);

            rowHeaderTable.addView(headerRow1);
        }
        rowHeaderTable.setBackgroundResource(R.drawable.timeslot_right_border);


        cornerTable = new FixedHeaderSubTableLayout(context);
        FixedHeaderTableRow cornerRow = new FixedHeaderTableRow(context);

        TextView cornerTextView = new TextView(context);
        cornerTextView.setGravity(Gravity.CENTER);
        // The corner shows the date in display form, in Thai with the shifted year.
        cornerTextView.setText(selectedDisplayDate);
        cornerTextView.setBackgroundResource(R.drawable.timeslot_list_border);
        cornerTextView.setPadding(5, 5, 5, 5);
        cornerTextView.setTextSize(15);
        cornerTextView.setTextColor(getResources().getColor(R.color.colorTakumi));
        cornerRow.addView(cornerTextView);
        cornerTable.addView(cornerRow);
        cornerTable.setBackgroundResource(R.drawable.timeslot_corner_border);
        fixedHeaderTableLayout.setMinScale(0.1f);
    }


    private static String getRandomString(int maxNumOfChars) {
        Random r = new Random();
        // Length is drawn from 0 up to maxNumOfChars − 1, so an empty result is possible. A
        // maximum of zero or less makes nextInt throw IllegalArgumentException.
        int numOfChars = r.nextInt(maxNumOfChars);

        StringBuilder res = new StringBuilder(numOfChars);
        for (int i = 0; i < numOfChars; i++) {
            // Each letter is an independent uniform pick from ALLOWED_CHARACTERS.
            res.append(ALLOWED_CHARACTERS.charAt(r.nextInt(ALLOWED_CHARACTERS.length())));
        }
        return res.toString();
    }


    /***********************************/
    /********* Get Dealer Service List *******/
    /***********************************/
    private void getDealerServiceBooking() {

        // Brings the spinner above the existing table so it is visible while the new date loads.
        wheel.bringToFront();
        wheel.invalidate();
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        SharedPreferences sharedpreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String currentUserId = (sharedpreferences.getString("currentUserId", ""));
        // Fresh lists for every request, so timeslots from a previous date never mix into the new
        // grid.
        dealerTimeslotsArrayList = new ArrayList<>();
        timeslotArrayList = new ArrayList<>();

        Map<String, String> jsonParams = new HashMap<String, String>();
        // The request carries the chosen date, the dealer code from preferences and a token.
        jsonParams.put("date", selectedDate);
        jsonParams.put("dealerCode", currentUserId);
        jsonParams.put("token", "YOUR_API_TOKEN");
        Call<DealerTimeslots> call = MaruApiManager.getInstance().getService().getDealerServiceBooking(jsonParams);

        // Asynchronous call; the table is rebuilt only from the response callback.
        call.enqueue(new Callback<DealerTimeslots>() {
            @Override
            public void onResponse(Call<DealerTimeslots> call, Response<DealerTimeslots> response) {
                SharedPreferences sharedpreferences;
                SharedPreferences.Editor editor;
                // Every response that arrives, whether it succeeds or fails, clears the stored
                // notification booking keys; onFailure leaves them as they are.
                sharedpreferences = getApplicationContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                editor = sharedpreferences.edit();
                editor.putString("bookingnumber", "");
                editor.putString("bookingdate", "");
                editor.putString("bay", "");
                editor.putString("starttime", "");
                editor.putString("endtime", "");

                editor.remove("bookingnumber");
                editor.remove("bookingdate");
                editor.remove("bay");
                editor.remove("starttime");
                editor.remove("endtime");
                editor.remove("isCancel");
                editor.remove("notificationId");

                editor.apply();
                Log.e("AAA", "CLEAR");

                // Errors are checked at two levels: HTTP success first, then the status inside the
                // body. Both levels map 405 to already booked, 406 to no VIN, 407 to holiday, and
                // anything else to a generic error.
                if (response.isSuccessful()) {
                    // A successful call with no body stops the spinner and shows the generic error
                    // instead of building a table.
                    if (response.body() == null) { // body here is our POJO
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        if (!isFinishing()) {
                            Utils.alertDialog(DealerBookingActivity.this, getString(R.string.SomethingWentWrong));
                        }
                        return;
                    }

                    dealerTimeslots = response.body();
                    Integer statusCode = dealerTimeslots.getStatus();
                    timeslotList = dealerTimeslots.getTimeslots();

                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();


                    if (statusCode == (200)) {
                        //Success
                        timeslotArrayList.addAll(dealerTimeslots.getTimeslots());
                        bindingData();
                    }
                    else if (statusCode.equals(405)){
                        //Booked error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.AlreadyBookedMessage));
                                }
                            }
                        });
                    }
                    else if (statusCode.equals(406)){
                        //No VIN error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.NoVinFoundMessage));
                                }
                            }
                        });
                    }
                    else if (statusCode.equals(407)){
                        //Holiday Error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.BookingHolidayMessage));
                                }
                            }
                        });
                    }
                    else if (statusCode.equals(400)){
                        //API Error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                    else {
                        //Server Error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                } else {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();

                    // The HTTP error code goes through the same mapping as the body status above.
                    Integer statusCode = response.code();
                    if (statusCode.equals(405)){
                        //Booked error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.AlreadyBookedMessage));
                                }
                            }
                        });
                    }
                    else if (statusCode.equals(406)){
                        //No VIN error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.NoVinFoundMessage));
                                }
                            }
                        });
                    }
                    else if (statusCode.equals(407)){
                        //Holiday Error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.BookingHolidayMessage));
                                }
                            }
                        });
                    }
                    else if (statusCode.equals(400)){
                        //API Error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                    else {
                        //Server Error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    Utils.alertDialog(DealerBookingActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<DealerTimeslots> call, Throwable t) {
                // Network or conversion failure: the spinner stops, and a generic error is shown
                // unless the activity is closing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        if (!isFinishing()) {
                            Utils.alertDialog(DealerBookingActivity.this, getString(R.string.SomethingWentWrong));
                        }
                    }
                });
            }
        });

    }

    /***********************************/
    /********* Get Dealer Service End List *******/
    /***********************************/
    private void bindingData() {

        // The spinner shows again while the bookings are converted and the background build is
        // started.
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        // This block shares the lock with createTable, so bayTotal, bayTitle and bookings change
        // together and a running build works only on its consistent copy.
        synchronized (this) {
        bayTotal = dealerTimeslots.getBays().length;
        bayTitle = new String[bayTotal + 1];
        bayTitle[0] = selectedDisplayDate;
        for (int i = 0; i < bayTotal; i++) {
            // Bays {"1","2"} give bayTotal 2 and titles [display date, "<Bay> 1", "<Bay> 2"],
            // using the localized Bay string.
            bayTitle[i + 1] = getString(R.string.Bay) + " " + dealerTimeslots.getBays()[i];
        }

        bookings.clear();
        for (Timeslot timeslot : timeslotArrayList) {
            // Times are sliced at fixed positions: "09:30" gives hour "09" and minute "30". A
            // string shorter than five characters throws StringIndexOutOfBoundsException.
            String startHour = timeslot.getStartTime().substring(0, 2);
            String startMinute = timeslot.getStartTime().substring(3, 5);
            String endHour = timeslot.getEndTime().substring(0, 2);
            String endMinute = timeslot.getEndTime().substring(3, 5);
            // The bay must parse as an integer, because createTable matches it against row numbers
            // 1 to bayTotal.
            int bayNumber = Integer.parseInt(timeslot.getBay());

            // Every booking gets the id "001" and isFromHello false, so all filled cells use the
            // selected style.
            DealerBooking booking = new DealerBooking("001",
                     bayNumber, startHour, startMinute, endHour,endMinute, false);
            bookings.add(booking);
        }
        }

        // A new task for every fetch; each build replaces the four sub-tables that onPostExecute
        // attaches.
        new DealerBookingActivity.GenerateTables(DealerBookingActivity.this).execute();

        // The spinner stops as soon as the task is started, not when the tables are attached.
        wheel.setVisibility(View.GONE);
        wheel.stopSpinning();

    }

    /***********************************/
    /********* Date Time Picker *******/
    /***********************************/
    private void displayDate() {
        Calendar today = Calendar.getInstance(Locale.US);
        Date now = new Date();
        today.setTime(now);
        String currentDay = (DateFormat.format("dd", today)).toString();
        String currentMonth = (DateFormat.format("MM", today)).toString();
        String currentYear = (DateFormat.format("yyyy", today)).toString();
        // Builds today's date at midnight in yyyy-MM-dd form for the picker limits; if parsing
        // fails, the current moment is used instead.
        String currentTimeString = currentYear + "-" + currentMonth + "-" + currentDay + " 00:00:00";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        Date date;
        try {
            date = dateFormat.parse(currentTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        // The selectable range runs from today to 30 days later.
        Calendar minDate = Calendar.getInstance(Locale.US);
        minDate.setTime(date);
        minDate.getTime();

        Calendar maxDate = Calendar.getInstance(Locale.US);
        maxDate.setTime(date);
        maxDate.add(Calendar.DATE, 30);
        maxDate.getTime();

        String currentLanguage = Locale.getDefault().getLanguage();
        // In Thai, the custom picker is used, with its own minimum and maximum calls.
        if (currentLanguage.equals("th")) {
            com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog.OnDateSetListener dateListener = new com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    int monthOfYear1 = monthOfYear + 1;

                    // The request date keeps the year the picker reports: 2024, March 5 gives
                    // "2024-03-05".
                    selectedDate = (String.format("%02d", monthOfYear1) + "-" + String.format("%02d", dayOfMonth));
                    selectedDate = year + "-" + selectedDate;

                    // Only the display year is shifted, so the same date shows as "05/03/2567"
                    // while the request still sends 2024.
                    if (year < 2500) {
                        year = year + 543;
                    }
                    selectedDisplayDate = ((String.format("%02d", dayOfMonth)) + "/" + (String.format("%02d", monthOfYear1) + "/" + year));
                    getDealerServiceBooking();
                }
            };

            Calendar now1 = Calendar.getInstance();
            // The picker opens on the current day, inside the min and max range set below.
            com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog dpd = com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog.newInstance(dateListener, now1.get(Calendar.YEAR), now1.get(Calendar.MONTH), now1.get(Calendar.DAY_OF_MONTH));
            dpd.setMinDate(minDate);
            dpd.setMaxDate(maxDate);
            dpd.show(getFragmentManager(), "DatePickerTH");

        } else {
            final Calendar calendar = Calendar.getInstance();
            // The platform picker reports a zero-based month, so month 2 becomes "03". Year 2024,
            // month 2, day 5 gives selectedDate "2024-03-05" and display "05/03/2024"; the picker
            // opens on minDate, that is today.
            android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(this, new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                    String dayDate = String.format("%02d", day);
                    month = (month + 1);
                    String monthDate = String.format("%02d", month);
                    String yearDate = String.valueOf(year);
                    selectedDate = (yearDate + "-" + monthDate + "-" + dayDate);
                    selectedDisplayDate = (dayDate + "/" + monthDate + "/" + yearDate);
                    getDealerServiceBooking();
                }
            }, minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH));
            // The same today-to-30-days range is applied through the picker's millisecond limits.
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            datePickerDialog.show();
        }
    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy by fixed positions, so "2024-03-05" gives "05/03/2567" in
     * Thai and "05/03/2024" otherwise. An empty input returns "". A shorter string throws
     * StringIndexOutOfBoundsException, and a non-numeric year throws NumberFormatException.
     */
    private String displayDateStr(String date) {
        String displayDate = "";
        if (!date.isEmpty()) {
            String day = date.substring(8,10);
            String month = date.substring(5,7);
            String year = date.substring(0,4);
            int yearInt = Integer.parseInt(year);

            String currentLanguage = Locale.getDefault().getLanguage();
            if (currentLanguage.equals("th")) {
                // Years of 2500 or more are treated as already shifted and are left unchanged.
                if (yearInt < 2500) yearInt += 543;

                displayDate = (day + "/" + month + "/" + yearInt);
            }
            else {
                displayDate = (day + "/" + month + "/" + year);
            }
        }

        return displayDate;
    }
}

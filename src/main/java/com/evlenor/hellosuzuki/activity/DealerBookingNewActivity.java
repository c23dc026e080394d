/*
 * Shows a landscape timetable for one date, with a dealer's service bays as rows and hourly
 * columns, filled from a network call. onCreate picks the date and draws a default three-bay grid.
 * The date is the stored "bookingdate" preference when the activity is opened from a notification,
 * and today otherwise. getDealerServiceBooking posts that date with the stored user id; on status
 * 200 its callback hands the timeslots to bindingData, which rebuilds the grid from the returned
 * bays and adds one sticker per slot, while other outcomes show an alert. displayDate opens a date
 * picker limited to today through 30 days ahead, and a picked date triggers a fresh fetch.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog;
import com.evlenor.hellosuzuki.manager.MaruApiManager;
import com.evlenor.hellosuzuki.model.DealerBooking;
import com.evlenor.hellosuzuki.model.DealerTimeslots;
import com.evlenor.hellosuzuki.model.Timeslot;
import com.evlenor.hellosuzuki.timetable.Schedule;
import com.evlenor.hellosuzuki.timetable.Time;
import com.evlenor.hellosuzuki.timetable.TimetableView;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.weekview.WeekView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerBookingNewActivity extends AppCompatActivity {

    WeekView mWeekView;
    TimetableView timetableView;
    ProgressWheel wheel;

    /**
     * selectedDisplayDate is the dd/MM/yyyy text shown in header cell 0 (Buddhist-era year for
     * Thai), while selectedDate is the yyyy-MM-dd value sent to the server; the date pickers
     * update both together.
     */
    String selectedDisplayDate;
    String selectedDate;

    /**
     * Read from the intent in onCreate; when true, the date comes from preferences instead of
     * today.
     */
    Boolean isFromNotification;

    //Booking Time
    String[] timeHeader;
    /**
     * Row titles of the grid: three fixed labels at first, then one per bay that the server
     * returns.
     */
    String[] bayTitle;
    /**
     * Set in bindingData to the length of the server's bay array.
     */
    int bayTotal;

    //Booking list
    ArrayList<DealerBooking> bookings;

    /**
     * Body of the last successful response; bindingData reads its bays from here.
     */
    DealerTimeslots dealerTimeslots;
    ArrayList<DealerTimeslots> dealerTimeslotsArrayList;
    /**
     * Recreated empty on every request and filled only when the response status is 200, so slots
     * from one date never mix with another.
     */
    ArrayList<Timeslot> timeslotArrayList;
    List<Timeslot> timeslotList;
    /**
     * The newest request; both callbacks compare against it so a response for an earlier date
     * selection is dropped.
     */
    Call<DealerTimeslots> currentCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_booking_new);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.setLanguage(this);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView)findViewById(R.id.tv_toolbar_title);
        String title = getString(R.string.DealerBooking);
        tvTitle.setText(title);
        FontManager fontManager = new FontManager(this);
        if (java.util.Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
        }
        else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
        }

        // The same preference file holds the user id sent as dealerCode and the booking fields
        // left by a notification.
        SharedPreferences pref = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String currentUserId = pref.getString("currentUserId", "");
        // finish() only schedules the close, so onCreate returns here itself for a stored id
        // longer than six characters.
        if(currentUserId.length() > 6) {
            finish();
            return;
        }
        // Views and fields are set up on every start, including when the activity is recreated
        // from saved state.
        {
            Log.e("AAA", "onCreate");

            isFromNotification = false;
            // Defaults to false and is overwritten only when the extra is present.
            if (getIntent().hasExtra("isFromNotification")) {
                isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
            }
            // The response callback blanks the stored booking keys, so a later start with the flag
            // set finds an empty date, displayDateStr returns "" and no fetch runs until a date is
            // picked.
            if(isFromNotification == true) {
                String bookingNumber = pref.getString("bookingnumber", "");
                String bookingDate = pref.getString("bookingdate", "");
                String bay = pref.getString("bay", "");
                String startTime = pref.getString("starttime", "");
                String endTime = pref.getString("endtime", "");
                selectedDate = bookingDate;
            } else {
                selectedDate = Utils.getCurrentDate();
            }
            // With a Thai locale, a stored year of 2023 is shown as 2566.
            selectedDisplayDate = displayDateStr(selectedDate);
            Button calBtn = (Button)findViewById(R.id.calendar_btn);
            calBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("AAA", "Calendar Pressed");
                    displayDate();
                }
            });

            // Ten columns: cell 0 holds the date and cells 1 to 9 the hours 08:00 to 16:00,
            // matching setStartTime(8) and setColumnCount(10).
            timeHeader = new String[10];
            timeHeader[0] = selectedDisplayDate;
            timeHeader[1] = "08:00";
            timeHeader[2] = "09:00";
            timeHeader[3] = "10:00";
            timeHeader[4] = "11:00";
            timeHeader[5] = "12:00";
            timeHeader[6] = "13:00";
            timeHeader[7] = "14:00";
            timeHeader[8] = "15:00";
            timeHeader[9] = "16:00";

            // Default rows shown until bindingData replaces them with the server's bays.
            bayTitle = new String[3];
            bayTitle[0] = "BAY 1";
            bayTitle[1] = "BAY 2";
            bayTitle[2] = "BAY 3";
            timetableView = (TimetableView)findViewById(R.id.time_table_view);
            timetableView.setHeaderTitle(timeHeader);
            timetableView.setBayTitle(bayTitle);
            timetableView.setRowCount(bayTitle.length);
            timetableView.setStartTime(8);
            timetableView.setColumnCount(10);
            timetableView.reloadTimetableView();

            bookings = new ArrayList<>();
            wheel = findViewById(R.id.progress_wheel);
            wheel.setVisibility(View.GONE);
            // An empty date skips the request and leaves the default grid in place.
            if (!selectedDate.isEmpty()) {
                getDealerServiceBooking();
            }
        }
    }

    /**
     * Shows the wheel, resets the result lists and enqueues the request; the callback hides the
     * wheel and either redraws the grid or alerts.
     */
    private void getDealerServiceBooking() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        SharedPreferences pref = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userId = pref.getString("currentUserId", "");

        dealerTimeslotsArrayList = new ArrayList<>();
        timeslotArrayList = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        params.put("date", selectedDate);
        params.put("dealerCode", userId);
        params.put("token", "YOUR_API_TOKEN");
        // currentCall is replaced before enqueue, so a request still in flight for a previous date
        // fails the identity check in its callbacks.
        currentCall = MaruApiManager.getInstance().getService().getDealerServiceBooking(params);
        currentCall.enqueue(new Callback<DealerTimeslots>() {
            @Override
            public void onResponse(Call<DealerTimeslots> call, Response<DealerTimeslots> response) {
                // Only the latest request may update the grid.
                if (call != currentCall)
                    return;

                // Every response for the current call clears the notification booking fields,
                // errors included, so the stored date is used for one fetch only.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPreference", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("bookingnumber", "");
                editor.putString("bookingdate", "");
                editor.putString("bay", "");
                editor.putString("starttime", "");
                editor.putString("endtime", "");
                editor.apply();

                // Two layers carry errors: the status field inside a successful HTTP body, and the
                // HTTP code itself; both map 405, 406 and 407 to their own messages and anything
                // else to the generic one.
                if (response.isSuccessful()) {
                    // An empty body only hides the wheel; no alert is shown and the previous grid
                    // stays.
                    if (response.body() == null) {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        return;
                    }
                    dealerTimeslots = response.body();
                    Integer status = dealerTimeslots.getStatus();
                    timeslotList = dealerTimeslots.getTimeslots();
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();

                    if(status == 200){
                        // Only this branch touches the grid; every other status leaves the
                        // previous date's stickers on screen.
                        timeslotArrayList.addAll(dealerTimeslots.getTimeslots());
                        bindingData();
                    }
                    else if(status == 405){
                        // The isFinishing check stops a dialog from being shown on an activity
                        // that is already closing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.AlreadyBookedMessage));
                                }

                            }
                        });
                    }
                    else if(status == 406){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.NoVinFoundMessage));
                                }

                            }
                        });
                    }
                    else if(status == 407){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.BookingHolidayMessage));
                                }
                            }
                        });
                    }
                    else if (status == 400) {
                        //"SomethingWentWrong"
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.SomethingWentWrong));
                                }

                            }
                        });
                    }
                }
                else {
                    // HTTP error codes arrive here without a parsed body, so the alert is chosen
                    // from response.code().
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    Integer errorCode = response.code();
                    if(errorCode == 405){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.AlreadyBookedMessage));
                                }

                            }
                        });
                    }
                    else if(errorCode == 406){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.NoVinFoundMessage));
                                }

                            }
                        });
                    }
                    else if(errorCode == 407){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.BookingHolidayMessage));
                                }
                            }
                        });
                    }
                    else if (errorCode == 400) {
                        //"SomethingWentWrong"
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<DealerTimeslots> call, Throwable t) {
                if (call != currentCall)
                    return;
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()) {
                            Utils.alertDialog(DealerBookingNewActivity.this, getString(R.string.SomethingWentWrong));
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the grid for dealerTimeslots and timeslotArrayList: rows come from the server's
     * bays and each slot becomes one Schedule sticker.
     */
    private void bindingData() {

        timeHeader = new String[10];
        timeHeader[0] = selectedDisplayDate;
        timeHeader[1] = "08:00";
        timeHeader[2] = "09:00";
        timeHeader[3] = "10:00";
        timeHeader[4] = "11:00";
        timeHeader[5] = "12:00";
        timeHeader[6] = "13:00";
        timeHeader[7] = "14:00";
        timeHeader[8] = "15:00";
        timeHeader[9] = "16:00";

        // For example, a bays array of length 2 gives two rows titled with the localized bay word
        // followed by each entry.
        bayTotal = dealerTimeslots.getBays().length;
        bayTitle = new String[bayTotal];
        for(int i = 0; i < bayTotal; i++)
            bayTitle[i] = getString(R.string.Bay) + " " + dealerTimeslots.getBays()[i];
        // Removes the previous date's stickers before the new ones are added.
        timetableView.removeAll();
        timetableView.setHeaderTitle(timeHeader);
        timetableView.setBayTitle(bayTitle);
        timetableView.setRowCount(bayTitle.length);
        timetableView.setStartTime(8);
        timetableView.setColumnCount(10);
        timetableView.reloadTimetableView();

        // A tap on a sticker only logs its plate text.
        timetableView.setOnStickerSelectEventListener(new TimetableView.OnStickerSelectedListener() {
            @Override
            public void OnStickerSelected(int idx, ArrayList<Schedule> schedules) {
                Log.e("AAA", "Item Click:" + schedules.get(idx).getLicensePlate());
            }
        });

        timetableView.reloadTimetableView();
        bookings.clear();

        // These starting values are overwritten for each slot inside the loop.
        int startHour = 8;
        int startMinute = 0;
        int endHour = 9;
        int endMintue = 0;
        String tempTime;
        tempTime = "08:30";
        String startHH = tempTime.substring(3,5);
        tempTime = "09:30";
        String endMM = tempTime.substring(3,5);

        ArrayList<Schedule> schedules = new ArrayList<>();

        for(Timeslot timeslot : timeslotArrayList) {

            // Times are read by position, so they must be in "HH:mm" form: "13:30" gives hour 13
            // and minute 30, and a shorter string throws.
            startHour = Integer.parseInt(timeslot.getStartTime().substring(0, 2));
            startMinute = Integer.parseInt(timeslot.getStartTime().substring(3, 5));
            endHour = Integer.parseInt(timeslot.getEndTime().substring(0, 2));
            endMintue = Integer.parseInt(timeslot.getEndTime().substring(3, 5));
            // The bay text must be numeric; the number is passed to Schedule as is.
            int bay = Integer.parseInt(timeslot.getBay());
            Log.e("AAA", "bay:" + bay + " startHour:" + startHour + " startMinute:" + startMinute + " endHour:" + endHour + " endMinute:" + endMintue);
            Schedule ss = new Schedule();
            ss.setBay(bay);
            ss.setStartTime(new Time(startHour, startMinute));
            ss.setEndTime(new Time(endHour, endMintue));
            // Every sticker gets a blank booking number and plate and is not shown in red.
            ss.setBookingNumber("");
            ss.setLicensePlate("");
            ss.setDisplayRed(false);
            schedules.add(ss);
        }
        // All stickers are added in one call once the loop is done.
        timetableView.add(schedules);
    }

    /**
     * Both pickers share the same range: the minimum is today at midnight and the maximum is 30
     * days later.
     */
    private void displayDate() {
        Calendar mcurrentDate = Calendar.getInstance(Locale.US);
        Date todayDate = new Date();

        mcurrentDate.setTime(todayDate);
        String day = android.text.format.DateFormat.format("dd", mcurrentDate).toString();
        String month = android.text.format.DateFormat.format("MM", mcurrentDate).toString();
        String year = android.text.format.DateFormat.format("yyyy", mcurrentDate).toString();
        // Today's date is rebuilt as a string at midnight so that parsing drops the current time
        // of day.
        String myDateString = year + "-" + month + "-" + day + " 00:00:00";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        Date dt;
        try {
            dt = sdf.parse(myDateString);

        } catch (ParseException e) {
            // If parsing fails, the range starts at the current moment instead of midnight.
            dt = new Date();
            e.printStackTrace();
        }
        Calendar minCal = Calendar.getInstance(Locale.US);
        minCal.setTime(dt);
        Date minDate = minCal.getTime();

        //======= Set Max Date ======
        Calendar maxCal = Calendar.getInstance(Locale.US);
        maxCal.setTime(dt);
        int maxDay = 30;
        // Adding to DAY_OF_MONTH rolls over month and year, so 30 days from the 20th land in the
        // following month.
        maxCal.add(Calendar.DAY_OF_MONTH, maxDay);
        Date maxDate = maxCal.getTime();

        // Thai uses the project's own date picker dialog; every other language uses the platform
        // dialog.
        if(java.util.Locale.getDefault().getLanguage().equals("th")) {
            //Init Thai Date Picker
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    String _year;
                    // The picker reports months from 0, so January arrives as 0 and becomes "01".
                    monthOfYear++;
                    // selectedDate keeps the year as the picker reports it, and only the display
                    // year adds 543 when it is below 2500, so 2023 is shown as 2566.
                    selectedDate = year + "-" + String.format("%02d", monthOfYear) + "-" + String.format("%02d", dayOfMonth);
                    int yearint = year;
                    if (year < 2500)
                        yearint = year + 543;
                    _year = String.valueOf(yearint);
                    selectedDisplayDate = String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear) + "/" + _year;
                    getDealerServiceBooking();
                }
            };

            // The Thai picker opens on the current date taken from a default-locale calendar.
            final Calendar c2 = Calendar.getInstance();
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    onDateSetListener,
                    c2.get(Calendar.YEAR),
                    c2.get(Calendar.MONTH),
                    c2.get(Calendar.DAY_OF_MONTH)
            );

            //maxDate - set to 30 days from today
            datePickerDialog.setMinDate(minCal);
            // Both limits come from the calendars built above; the dialog is shown through the
            // framework fragment manager.
            datePickerDialog.setMaxDate(maxCal);
            datePickerDialog.show(getFragmentManager(), "DatePickerTH");
        }
        else { //English
            Calendar calendar = Calendar.getInstance();

            // date picker dialog
            android.app.DatePickerDialog.OnDateSetListener mDateSetListener = new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The English display keeps the picker's year without conversion.
                    String month = String.format("%02d", monthOfYear + 1);
                    String day = String.format("%02d", dayOfMonth);
                    String year_str = String.valueOf(year);

                    selectedDate = year_str + "-" + month + "-" + day;
                    selectedDisplayDate = day + "/" + month + "/" + year_str;
                    getDealerServiceBooking();
                }
            };
            // The platform dialog opens on the minimum date, which is today.
            android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(this,
                    mDateSetListener, minCal.get(Calendar.YEAR), minCal.get(Calendar.MONTH), minCal.get(Calendar.DAY_OF_MONTH));
            // The platform picker takes its limits in epoch milliseconds.
            dpd.getDatePicker().setMinDate(minCal.getTimeInMillis());
            dpd.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
            dpd.show();
        }
    }

    /**
     * Turns a yyyy-MM-dd string into dd/MM/yyyy by fixed positions; for a Thai locale, years below
     * 2500 gain 543. An empty input returns "", and a non-empty string shorter than ten characters
     * throws.
     */
    private String displayDateStr(String date) {
        String rtn = "";
        if(date.isEmpty() == true)
            return rtn;

        String _day =  date.substring(8, 10);
        String _month = date.substring(5, 7);
        String _year = date.substring(0, 4);
        String display_year = _year;
        int yearint = Integer.parseInt(_year);

        if(java.util.Locale.getDefault().getLanguage().equals("th")) {
            if (yearint < 2500)
                yearint += 543;
            display_year = String.valueOf(yearint);
        }

        rtn = _day + "/" + _month + "/" + display_year;

        return rtn;
    }
}

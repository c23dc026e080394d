/*
 * Lets a user book a service appointment for one car, or view and cancel one already booked.
 * onCreate reads the car and any chat context from the intent, wires the click handlers and starts
 * two Firestore reads. getBooking looks for an upcoming uncancelled booking for this user and car;
 * when the query succeeds, bindingData shows either a read-only booking view or the editable form.
 * getJobType loads the active job types. The form is filled in order (plate, dealer, job type,
 * date, time, note), each step checking the earlier ones. A new dealer or job type clears the date
 * and time, and a new date clears the time.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.DatePicker;
import com.applandeo.materialcalendarview.builders.DatePickerBuilder;
import com.applandeo.materialcalendarview.listeners.OnSelectDateListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.kongzue.dialogx.replydialog.ReplyDialog;
import com.kongzue.dialogx.replydialog.interfaces.OnReplyButtonClickListener;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.Interface.ItemClickListener;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.JobTypeListAdapter;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.DatePickerDialog;
import com.evlenor.hellosuzuki.manager.MaruApiManager;
import com.evlenor.hellosuzuki.model.Booking;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.JobType;
import com.evlenor.hellosuzuki.model.ServiceBooking;
import com.evlenor.hellosuzuki.model.Timeslot;
import com.evlenor.hellosuzuki.model.Timeslots;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceBookingActivity extends AppCompatActivity {

    /**
     * Starts with the create-booking title; bindingData switches it to the my-booking title when
     * an existing booking is found.
     */
    TextView toolbarTitleTv;
    /**
     * Row containers. While no booking exists, tapping a row opens the same step as its button. In
     * booking mode, bindingData swaps their backgrounds to the read-only style.
     */
    LinearLayout carView,dealerView,jobTypeView,dateView,timeView,noteView;
    /**
     * Step buttons. bindingData hides them in booking mode, which is why their handlers skip the
     * isHaveBooking check that the row handlers make.
     */
    ImageButton findDealerBTN,jobTypeBTN,dateBTN,timeBTN,noteBTN;
    TextView carInformationTv,carModelTv,vinTv,vinNumberTv,licensePlateTv,dealerInformationTv,dealerNameTv,jobTypeInformationTv,jobTypeTv,appointmentTv,dateTv,timeTv,noteInformationTv,noteTv;
    EditText licensePlateEt;
    Button bookingBTN;
    /**
     * Filled from the "car" intent extra. getBooking and createBooking read its chassis number, so
     * callers are expected to pass this extra.
     */
    Car car;
    /**
     * Built in onCreate from the JSON string saved under "currentUser". createBooking sends its
     * object id, phone, first name and last name.
     */
    User user;
    /**
     * Null until a dealer comes back from BookingDealerSelectionActivity or from
     * getDealerByDealerCode. Every step after the dealer refuses to open while it is null.
     */
    Dealer  selectedDealer;
    /**
     * Result codes that activityResultLaunch compares with the launched activity's result code.
     * The dealer screen must finish with DEALER_RESULT_CODE, not RESULT_OK, for its dealer to be
     * read.
     */
    private static final int DEALER_RESULT_CODE = 111;
    private static final int JOB_TYPE_RESULT_CODE = 222;
    private static final int DATE_RESULT_CODE = 333;
    private static final int TIME_RESULT_CODE = 444;
    private static final int NOTE_RESULT_CODE = 555;
    /**
     * selectedDate holds the yyyy-MM-dd value sent to the API; selectedDisplayDate holds the
     * dd/MM/yyyy text shown, with a Buddhist-era year under a Thai locale. An empty selectedDate
     * means no date is chosen, and it blocks the time, note and booking steps.
     */
    String dealerCode,dealerNameTh,dealerNameEn,opTypeCode,selectedDate,selectedDisplayDate;
    /**
     * The upcoming booking for this car found by getBooking. When it is non-null, isHaveBooking
     * becomes true, and cancelBooking takes its dealer code and booking number from it.
     */
    ServiceBooking serviceBooking;
    /**
     * Boxed Booleans that are unboxed in if statements, so each must be assigned before its first
     * test. onCreate sets the first two at its start and sets isFromChat from the intent.
     */
    Boolean isHaveBooking,isCanCancel,isFromChat;
    /**
     * Filled by getJobType's callback and sorted by sort key. displayJobType builds its dialog
     * items in this order, so a dialog position is also an index into this list.
     */
    ArrayList<JobType> jobTypeArrayList;
    /**
     * The slot picked in displayTime. createBooking sends its start time, end time and bay. Any
     * change of dealer, job type or date sets it back to null.
     */
    Timeslot selectedTime;
    /**
     * Recreated empty by each getTimeslots call and filled from the response. displayTime relies
     * on its order matching the dialog items one to one.
     */
    ArrayList<Timeslot> timeslotArrayList;
    Timeslots timeslots;
    List<Timeslot> timeslotList;
    //fromChat
    String chatRoomId,messageId,serviceReminderId;
    /**
     * Progress indicator. It is shown while getBooking, getTimeslots, cancelBooking or
     * createBooking waits on the network, and hidden again in their callbacks.
     */
    ProgressWheel wheel;
    ItemClickListener itemClickListener;
    JobTypeListAdapter adapter;
    /**
     * Chosen in displayJobType, or preset by getJobType when the screen opens from chat with a
     * matching opTypeCode. Its duration is sent with the slot query, and its code and details are
     * sent when booking.
     */
    JobType selectedJobType;

    int defaultYear = 2023;
    int defaultMonth = 4-1;
    int defaultDay = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_booking);

        Utils.setLanguage(ServiceBookingActivity.this);

        // The toolbar becomes the support action bar, so getSupportActionBar returns it below.
        // requireNonNull turns a missing action bar into an immediate exception instead of a later
        // one.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //For title
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // The toolbar's built-in title is switched off, so this TextView carries the title along
        // with its language-specific typeface and size.
        toolbarTitleTv = findViewById(R.id.tv_toolbar_title);
        toolbarTitleTv.setText(getString(R.string.CreateServiceBooking));

        FontManager fontManager = new FontManager(ServiceBookingActivity.this);
        // Under a Thai locale the title gets the Thai bold font at 24, otherwise the English bold
        // font at 20. The same language test is repeated for every language-dependent choice in
        // this class.
        if (Locale.getDefault().getLanguage().equals("th")){
            toolbarTitleTv.setTypeface(fontManager.getFontBoldTh());
            toolbarTitleTv.setTextSize(24);
        }else {
            toolbarTitleTv.setTypeface(fontManager.getFontBoldEn());
            toolbarTitleTv.setTextSize(20);
        }

        // Defaults until getBooking's query answers: the screen starts as a new-booking form in
        // which cancelling is allowed.
        isHaveBooking = false;
        isCanCancel = true;

        // Empty strings rather than null, so the isEmpty checks and the map.put calls later have a
        // value. The chat fields keep these values when the intent lacks them.
        dealerCode = "";
        dealerNameTh = "";
        dealerNameEn = "";
        selectedDate = "";
        selectedDisplayDate = "";
        opTypeCode = "";
        chatRoomId = "";
        messageId = "";
        serviceReminderId = "";

        carView = findViewById(R.id.car_view);
        dealerView = findViewById(R.id.dealer_view);
        jobTypeView = findViewById(R.id.job_type_view);
        dateView = findViewById(R.id.date_view);
        timeView = findViewById(R.id.time_view);
        noteView = findViewById(R.id.note_view);

        findDealerBTN = findViewById(R.id.find_dealer_btn);
        jobTypeBTN = findViewById(R.id.job_type_btn);
        dateBTN = findViewById(R.id.date_btn);
        timeBTN = findViewById(R.id.time_btn);
        noteBTN = findViewById(R.id.note_btn);

        carInformationTv = findViewById(R.id.car_information_tv);
        carModelTv = findViewById(R.id.car_model_tv);
        vinTv = findViewById(R.id.vin_tv);
        vinNumberTv = findViewById(R.id.vin_number_tv);
        licensePlateTv = findViewById(R.id.license_plate_tv);
        dealerInformationTv = findViewById(R.id.dealer_information_tv);
        dealerNameTv = findViewById(R.id.dealer_name_tv);
        jobTypeInformationTv = findViewById(R.id.job_type_information_tv);
        jobTypeTv = findViewById(R.id.job_type_tv);
        appointmentTv = findViewById(R.id.appointment_tv);
        dateTv = findViewById(R.id.date_tv);
        timeTv = findViewById(R.id.time_tv);
        noteInformationTv = findViewById(R.id.note_information_tv);
        noteTv = findViewById(R.id.note_tv);

        licensePlateEt = findViewById(R.id.etLicensePlate);
        // Caps the typed license plate at 10 characters; longer pasted text is cut at that length.
        licensePlateEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        bookingBTN = findViewById(R.id.btBooking);

        //msg
        TextView bookingMsg = (TextView) findViewById(R.id.tvBookingDayMessage);
        bookingMsg.setText(getString(R.string.BookingDayMessage));

        // Section headers, dealer, job type, date and time use Thai fonts under a Thai locale and
        // English fonts otherwise. The car model and the VIN number use English fonts in both
        // branches, since they are shown as given.
        if (Locale.getDefault().getLanguage().equals("th")){
            carInformationTv.setTypeface(fontManager.getFontBoldTh());
            carInformationTv.setTextSize(20);
            dealerInformationTv.setTypeface(fontManager.getFontBoldTh());
            dealerInformationTv.setTextSize(20);
            jobTypeInformationTv.setTypeface(fontManager.getFontBoldTh());
            jobTypeInformationTv.setTextSize(20);
            appointmentTv.setTypeface(fontManager.getFontBoldTh());
            appointmentTv.setTextSize(20);
            noteInformationTv.setTypeface(fontManager.getFontBoldTh());
            noteInformationTv.setTextSize(20);

            carModelTv.setTypeface(fontManager.getFontBoldEn());
            carModelTv.setTextSize(18);
            vinTv.setTypeface(fontManager.getFontRegularTh());
            vinTv.setTextSize(21);
            vinNumberTv.setTypeface(fontManager.getFontRegularEn());
            vinNumberTv.setTextSize(17);
            licensePlateTv.setTypeface(fontManager.getFontRegularTh());
            licensePlateTv.setTextSize(21);
            dealerNameTv.setTypeface(fontManager.getFontBoldTh());
            dealerNameTv.setTextSize(20);
            jobTypeTv.setTypeface(fontManager.getFontBoldTh());
            jobTypeTv.setTextSize(20);
            dateTv.setTypeface(fontManager.getFontBoldTh());
            dateTv.setTextSize(20);
            timeTv.setTypeface(fontManager.getFontBoldTh());
            timeTv.setTextSize(20);

            // Clearing the transformation method keeps the button from rendering its label in all
            // caps, which the default button style applies.
            bookingBTN.setTransformationMethod(null);
            bookingBTN.setTypeface(fontManager.getFontRegularTh());
            bookingBTN.setTextSize(22);

            bookingMsg.setTypeface(fontManager.getFontRegularTh());
            bookingMsg.setTextSize(19);
        }else {
            carInformationTv.setTypeface(fontManager.getFontBoldEn());
            carInformationTv.setTextSize(16);
            dealerInformationTv.setTypeface(fontManager.getFontBoldEn());
            dealerInformationTv.setTextSize(16);
            jobTypeInformationTv.setTypeface(fontManager.getFontBoldEn());
            jobTypeInformationTv.setTextSize(16);
            appointmentTv.setTypeface(fontManager.getFontBoldEn());
            appointmentTv.setTextSize(16);
            noteInformationTv.setTypeface(fontManager.getFontBoldEn());
            noteInformationTv.setTextSize(16);

            carModelTv.setTypeface(fontManager.getFontBoldEn());
            carModelTv.setTextSize(18);
            vinTv.setTypeface(fontManager.getFontRegularEn());
            vinTv.setTextSize(17);
            vinNumberTv.setTypeface(fontManager.getFontRegularEn());
            vinNumberTv.setTextSize(17);
            licensePlateTv.setTypeface(fontManager.getFontRegularEn());
            licensePlateTv.setTextSize(17);

            dealerNameTv.setTypeface(fontManager.getFontBoldEn());
            dealerNameTv.setTextSize(15);
            jobTypeTv.setTypeface(fontManager.getFontBoldEn());
            jobTypeTv.setTextSize(15);
            dateTv.setTypeface(fontManager.getFontBoldEn());
            dateTv.setTextSize(15);
            timeTv.setTypeface(fontManager.getFontBoldEn());
            timeTv.setTextSize(15);

            bookingBTN.setTransformationMethod(null);
            bookingBTN.setTypeface(fontManager.getFontRegularEn());
            bookingBTN.setTextSize(18);

            bookingMsg.setTypeface(fontManager.getFontRegularEn());
            bookingMsg.setTextSize(15);
        }

        // The passed car's model and chassis number fill the car section. Without this extra, car
        // stays null.
        if (getIntent().hasExtra("car")){
            car = (Car) getIntent().getSerializableExtra("car");
            carModelTv.setText(car.getCarModel());
            vinNumberTv.setText(car.getChassisNumber());
        }
        //from chat
        if (getIntent().hasExtra("isFromChat")){
            // getBooleanExtra's default of false covers a value of another type under this key;
            // the else branch covers a missing key.
            isFromChat = getIntent().getBooleanExtra("isFromChat",false);
        }else {
            isFromChat =false;
        }
        // These extras are read only for a chat launch. opTypeCode lets getJobType preselect a job
        // type; chatRoomId, messageId and serviceReminderId are forwarded by createBooking. A
        // missing extra leaves an empty string.
        if (isFromChat){
            if (getIntent().hasExtra("opTypeCode")){
                opTypeCode = getIntent().getStringExtra("opTypeCode");
            }else {
                opTypeCode = "";
            }
            if (getIntent().hasExtra("chatRoomId")){
                chatRoomId = getIntent().getStringExtra("chatRoomId");
            }else {
                chatRoomId = "";
            }
            if (getIntent().hasExtra("messageId")){
                messageId = getIntent().getStringExtra("messageId");
            }else {
                messageId = "";
            }
            if (getIntent().hasExtra("serviceReminderId")){
                serviceReminderId = getIntent().getStringExtra("serviceReminderId");
            }else {
                serviceReminderId = "";
            }
        }

        // Each step checks the earlier fields in order (plate, dealer, job type, date) as far as
        // it needs. The first missing field shows its own warning toast, and the step does not
        // open.
        findDealerBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                String strLicensePlate = licensePlateEt.getText().toString();
                if (strLicensePlate.isEmpty()){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                }else {
                    // Launched through activityResultLaunch. The dealer comes back as a
                    // Serializable "dealer" extra together with DEALER_RESULT_CODE.
                    Intent intent = new Intent(ServiceBookingActivity.this,BookingDealerSelectionActivity.class);
                    activityResultLaunch.launch(intent);
                }
            }
        });

        // Tapping the row does the same as the button but is ignored in booking mode, because the
        // row stays visible and tappable after bindingData hides the buttons.
        dealerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHaveBooking){
                    dismissKeyboard();
                    String strLicensePlate = licensePlateEt.getText().toString();
                    if (strLicensePlate.isEmpty()){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(ServiceBookingActivity.this,BookingDealerSelectionActivity.class);
                        activityResultLaunch.launch(intent);
                    }
                }
            }
        });

        // Picking a job type needs a plate and a dealer. If either is missing, the dialog is not
        // shown.
        jobTypeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                String strLicensePlate = licensePlateEt.getText().toString();
                if (strLicensePlate.isEmpty()){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                }else if (selectedDealer == null){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
                }else {
                    displayJobType();
                }
            }
        });

        jobTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHaveBooking){
                    dismissKeyboard();
                    String strLicensePlate = licensePlateEt.getText().toString();
                    if (strLicensePlate.isEmpty()){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else if (selectedDealer == null){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else {
                        displayJobType();
                    }
                }
            }
        });

        // Picking a date needs the plate, dealer and job type, because the slot query made after
        // the date sends all of them with it.
        dateBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                String strLicensePlate = licensePlateEt.getText().toString();
                if (strLicensePlate.isEmpty()){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                }else if (selectedDealer == null){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
                }else if (selectedJobType == null){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.JobTypeEmptyWarning),Toast.LENGTH_SHORT).show();
                }else {
                    displayDate();
                }
            }
        });

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHaveBooking){
                    dismissKeyboard();
                    String strLicensePlate = licensePlateEt.getText().toString();
                    if (strLicensePlate.isEmpty()){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else if (selectedDealer == null){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else if (selectedJobType == null){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.JobTypeEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else {
                        displayDate();
                    }
                }
            }
        });

        // Choosing a time also needs a date. getTimeslots asks the server for slots and opens
        // displayTime itself once a non-empty list arrives, so nothing appears here until the
        // reply.
        timeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                String strLicensePlate = licensePlateEt.getText().toString();
                if (strLicensePlate.isEmpty()){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                }else if (selectedDealer == null){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
                }else if (selectedJobType == null){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.JobTypeEmptyWarning),Toast.LENGTH_SHORT).show();
                }else if (selectedDate == null || selectedDate.isEmpty()){
                    //Call alert
                    Toast.makeText(ServiceBookingActivity.this,getString(R.string.DateEmptyWarning),Toast.LENGTH_SHORT).show();
                }else {
                    getTimeslots();
                }
            }
        });

        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHaveBooking){
                    dismissKeyboard();
                    String strLicensePlate = licensePlateEt.getText().toString();
                    if (strLicensePlate.isEmpty()){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else if (selectedDealer == null){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else if (selectedJobType == null){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.JobTypeEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else if (selectedDate == null || selectedDate.isEmpty()){
                        //Call alert
                        Toast.makeText(ServiceBookingActivity.this,getString(R.string.DateEmptyWarning),Toast.LENGTH_SHORT).show();
                    }else {
                        getTimeslots();
                    }
                }
            }
        });

        // displayNote repeats the full validation, including the time, so the note opens only
        // after every other step is done.
        noteBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                displayNote();
            }
        });

        // Ignored in booking mode, where the note row shows the stored booking's note.
        noteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHaveBooking){
                    dismissKeyboard();
                    displayNote();
                }
            }
        });

        // One button with two roles, chosen by isHaveBooking. In booking mode it cancels after a
        // confirmation dialog. Otherwise it submits the form through createBooking, which runs its
        // own validation.
        bookingBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard();
                if (isHaveBooking){
                    // Only a positive button is set, so dismissing the dialog with back or an
                    // outside tap leaves the booking untouched.
                    if (serviceBooking != null){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ServiceBookingActivity.this);
                        alertDialogBuilder.setMessage(getString(R.string.CancelBookingConfirmMessage));
                        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelBooking();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }else {
                    createBooking();
                }
            }
        });

        // Mode 0 is private mode. An absent entry yields an empty string, which the User
        // constructor then receives.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference",0);
        String userDataStr = sharedPreferences.getString("currentUser","");
        user = new User(userDataStr);

        // Hidden until the first request; getBooking below shows it straight away.
        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        // Both reads run concurrently, and their callbacks may arrive in either order.
        // getBooking's callback ends in bindingData; getJobType's callback, for a chat launch,
        // ends in bindingDataFromChat.
        getBooking();
        getJobType();
    }

    /**
     * Hides the soft keyboard for whichever view has focus, usually the plate field, before a
     * toast or dialog appears. With no focused view it does nothing.
     */
    private void dismissKeyboard(){
        View view = getCurrentFocus();
        if (view != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Loads the job types flagged active into a fresh list. Each document's field map is turned
     * into JSON with Gson and then into a JobType. A failed query leaves the list empty and shows
     * no message.
     */
    private void getJobType(){
        jobTypeArrayList = new ArrayList<>();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("JobTypeThailand")
                .whereEqualTo("active",true)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String jsonStr = new Gson().toJson(document.getData());
                                JobType jobType = new JobType(jsonStr);
                                jobTypeArrayList.add(jobType);

                                // For a chat launch, the job type whose code equals the passed
                                // opTypeCode is preselected. If several match, the last one
                                // iterated wins; if none match, selectedJobType stays as it was.
                                if (isFromChat){
                                    if (jobType.getOpTypeCode().equals(opTypeCode)){
                                        selectedJobType = jobType;
                                    }
                                }
                            }

                            //sort ascending by sort key
                            Collections.sort(jobTypeArrayList, new Comparator<JobType>() {
                                @Override
                                public int compare(JobType lhs, JobType rhs) {
                                    // Sorts ascending by each job type's sort value. Because
                                    // selectedJobType holds a reference, sorting after the match
                                    // does not change which job type is selected.
                                    return lhs.getSort().compareTo(rhs.getSort());
                                }
                            });

                            // Shows the preselected job type label. This also runs when nothing
                            // matched, in which case only the values already set are written.
                            if (isFromChat){
                                bindingDataFromChat();
                            }
                        }
                    }
                });

    }

    /**
     * Finds the dealer whose dealerCode matches and builds a Dealer from the document's fields.
     * Firestore returns whole numbers as Long, which are narrowed to int here. With several
     * matching documents, the last one wins.
     */
    private void getDealerByDealerCode(String dealerCode){
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("DealersThailand")
                .whereEqualTo("dealerCode", dealerCode)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                selectedDealer = new Dealer(Integer.valueOf(document.getLong("dealerId").intValue()),
                                        document.getString("dealerNameTh"),
                                        document.getString("addressTh"),
                                        document.getString("dealerNameEn"),
                                        document.getString("addressEn"),
                                        document.getString("paintServiceTh"),
                                        document.getString("paintServiceEn"),
                                        document.getString("phoneCall"),
                                        document.getString("phone"),
                                        document.getString("fax"),
                                        document.getString("latitude"),
                                        document.getString("longitude"),
                                        Integer.valueOf(document.getLong("areaId").intValue()),
                                        document.getString("dealerCode"),
                                        document.getString("avatar"),
                                        document.getString("objectId"),
                                        document.getString("provinceTh"),
                                        document.getString("provinceEn"),
                                        document.getString("regionTh"),
                                        document.getString("regionEn"),
                                        document.getString("dealerShortNameTh"),
                                        document.getString("dealerShortNameEn"),
                                        document.getString("country"),
                                        Utils.jsonArrayToStringArray(document.getData().get("pushId")),
                                        Utils.jsonArrayToStringArray(document.get("friends")),
                                        Utils.jsonArrayToStringArray(document.get("friendsDisplayName")),
                                        Utils.jsonArrayToStringArray(document.get("friendsGroup"))
                                );
                            }
                            // selectedDealer is not cleared before the loop, so when no document
                            // matches it keeps any earlier value, and that value is what gets
                            // bound.
                            if (selectedDealer != null){
                                bindingDataFromChat();
                            }
                        }
                    }
                });
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires. Results are routed by
     * custom result code rather than by RESULT_OK.
     */
    ActivityResultLauncher<Intent> activityResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == DEALER_RESULT_CODE) {
                Intent data = result.getData();
                if (data.hasExtra("dealer")) {
                    // A new dealer can offer different slots, so the date and time chosen for the
                    // old dealer are cleared and must be picked again.
                    selectedDate = "";
                    selectedDisplayDate = "";
                    dateTv.setText("");
                    selectedTime = null;
                    timeTv.setText("");

                    // The label follows the UI language: the Thai name under a Thai locale, the
                    // English name otherwise.
                    selectedDealer = (Dealer) data.getSerializableExtra("dealer");
                    if (Locale.getDefault().getLanguage().equals("th")){
                        dealerNameTv.setText(selectedDealer.getName_th());
                    }else {
                        dealerNameTv.setText(selectedDealer.getName_en());
                    }
                }
            } else if (result.getResultCode() == JOB_TYPE_RESULT_CODE) {
                Intent data = result.getData();
                if (data.hasExtra("jobType")) {
                    // As with a dealer change, the date and time are cleared. Only the job type
                    // label is updated, from the string extra; selectedJobType is left as it was.
                    selectedDate = "";
                    selectedDisplayDate = "";
                    dateTv.setText("");
                    selectedTime = null;
                    timeTv.setText("");

                    jobTypeTv.setText(data.getStringExtra("jobType"));
                }
            } else if (result.getResultCode() == DATE_RESULT_CODE) {
                Intent data = result.getData();
                if (data.hasExtra("date")) {
                }
            } else if (result.getResultCode() == TIME_RESULT_CODE) {
                Intent data = result.getData();
                if (data.hasExtra("time")) {
                }
            } else if (result.getResultCode() == NOTE_RESULT_CODE) {
                Intent data = result.getData();
                if (data.hasExtra("note")) {
                }
            }
        }
    });

    /**
     * Shows the loaded job types as a single-choice dialog that can't be dismissed by back,
     * labelled in the UI language. Tapping an item stores the choice at once. OK then shows its
     * label and clears the date and time; Cancel discards the job type.
     */
    private void displayJobType(){

        itemClickListener = new ItemClickListener() {
            @Override
            public void onClick(String selectedItm) {
            }
        };

        ArrayList<String> jobTypeList = new ArrayList<>();
        // items[i] is the label of jobTypeArrayList.get(i), so the index passed to the click
        // handler picks the matching job type directly. For example, tapping the third row selects
        // jobTypeArrayList.get(2).
        final String[] items = new String[jobTypeArrayList.size()];
        for (int i =0;i<jobTypeArrayList.size();i++){
            if (Locale.getDefault().getLanguage().equals("th")){
                items[i] = jobTypeArrayList.get(i).getOpTypeDetailTh();
            }else {
                items[i] = jobTypeArrayList.get(i).getOpTypeDetailEn();
            }
        }
        adapter = new JobTypeListAdapter(jobTypeList,itemClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(ServiceBookingActivity.this);
        builder.setTitle(getString(R.string.SelectJobType));
        builder.setCancelable(false);
        // -1 leaves no item pre-checked, even when a job type is already selected.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                selectedJobType = jobTypeArrayList.get(item);
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // If OK is pressed without tapping an item, selectedJobType still holds the
                // earlier choice. Its label is rewritten and the date and time are still cleared.
                if (selectedJobType != null){
                    selectedDate = "";
                    selectedDisplayDate = "";
                    dateTv.setText("");
                    selectedTime = null;
                    timeTv.setText("");
                    if (Locale.getDefault().getLanguage().equals("th")){
                        jobTypeTv.setText(selectedJobType.getOpTypeDetailTh());
                    }else {
                        jobTypeTv.setText(selectedJobType.getOpTypeDetailEn());
                    }

                }
            }
        });
        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel clears the choice even when one existed before, so date, time, note and
                // booking are blocked again until a new job type is picked.
                selectedJobType = null;
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Opens a one-day date picker limited to 3 to 30 days after today. Under a Thai locale it uses
     * the thaidatetimepicker DatePickerDialog, otherwise the DatePickerBuilder calendar. Both
     * listeners store a yyyy-MM-dd selectedDate and a dd/MM/yyyy display date, and clear the
     * chosen time, because slots belong to a single date.
     */
    private void displayDate(){

        // Today's day, month and year are formatted and parsed back with a 00:00:00 time. This
        // gives midnight today, so the window counts whole days; for example, 14:30 today becomes
        // 00:00 today.
        Calendar calen = Calendar.getInstance(Locale.US);
        calen.setTime(new Date());

        String day = DateFormat.format("dd",   calen).toString();
        String month = DateFormat.format("MM",   calen).toString(); // 06
        String year = DateFormat.format("yyyy",   calen).toString();

        String currentDatebyStr = year+"-"+month+"-"+day+" 00:00:00";
        Date currentDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.US);
        try {
            currentDate = format.parse(currentDatebyStr);
        } catch (ParseException e) {
            e.printStackTrace();
            currentDate = new Date();
        }

        // Calendar.add carries into the next month or year, so day 30 of a 31-day month plus 3
        // gives day 2 of the following month. max below adds 30 days the same way.
        Calendar min = Calendar.getInstance(Locale.US);
        min.setTime(currentDate);
        min.add(Calendar.DATE, 3);
        min.getTime();

        Calendar max = Calendar.getInstance(Locale.US);
        max.setTime(currentDate);
        max.add(Calendar.DATE, 30);
        max.getTime();

        if (Locale.getDefault().getLanguage().equals("th")){
            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePickerDialog view, int selectedYear,
                                      int selectedMonth, int selectedDay) {

                    // selectedMonth is treated as zero-based, so 1 is added before formatting.
                    selectedMonth +=1;
                    // Built before the year is changed, so the API receives the year exactly as
                    // the picker gave it. Day and month are zero-padded: month index 5 and day 7
                    // give the suffix -06-07.
                    selectedDate = selectedYear+"-"+String.format("%02d", selectedMonth)+"-"+String.format("%02d", selectedDay);
                    // Years below 2500 are taken as Gregorian and shifted by 543 for the display
                    // string only; for example, 2000 becomes 2543. Years of 2500 or more are shown
                    // unchanged.
                    if (selectedYear < 2500){ //TH date
                        selectedYear +=543;
                    }
                    selectedDisplayDate = String.format("%02d", selectedDay) + "/" + String.format("%02d", selectedMonth) + "/" + selectedYear;
                    dateTv.setText(selectedDisplayDate);

                    // A new date invalidates the chosen slot, so the time must be fetched and
                    // picked again.
                    selectedTime = null;
                    timeTv.setText("");

                }
            };


            // Default date : today
            final Calendar cldr = Calendar.getInstance();
            // The picker opens on today's date; the min and max set below decide which days can be
            // chosen.
            int year2 = cldr.get(Calendar.YEAR);
            int month2 = cldr.get(Calendar.MONTH);
            int day2 = cldr.get(Calendar.DAY_OF_MONTH);

            // date picker dialog :
            DatePickerDialog picker = DatePickerDialog.newInstance(datePickerListener, year2, month2, day2);
            picker.setMinDate(min);
            picker.setMaxDate(max);
            picker.show(getFragmentManager(), "DatePickerTH");
        }else {
            // Default date : today
            final Calendar cldr2 = Calendar.getInstance();

            // date picker dialog :
            OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
                @Override
                public void onSelect(List<Calendar> calendar) {

                    // A ONE_DAY_PICKER returns a list with the chosen day first, and only element
                    // 0 is read. DateFormat pads the day and month to two digits. The year comes
                    // straight from the Calendar, so both strings use the Gregorian year.
                    Calendar cal = calendar.get(0);
                    String day = DateFormat.format("dd",   cal).toString();
                    String month = DateFormat.format("MM",   cal).toString(); // 06
                    selectedDate = cal.get(Calendar.YEAR)+"-"+month+"-"+day;
                    selectedDisplayDate = day+"/"+month+"/"+cal.get(Calendar.YEAR);
                    dateTv.setText(selectedDisplayDate);

                    // As in the Thai branch, a new date drops the slot chosen for the previous
                    // date.
                    selectedTime = null;
                    timeTv.setText("");

                }
            };

            // Opens on today and uses the same 3 to 30 day window as the Thai picker.
            DatePickerBuilder builder = new DatePickerBuilder(ServiceBookingActivity.this, onSelectDateListener)
                    .setDate(cldr2)
                    .setPickerType(CalendarView.ONE_DAY_PICKER)
                    .setHeaderColor(R.color.colorTakumi);
            builder.setMinimumDate(min);
            builder.setMaximumDate(max);

            DatePicker datePicker = builder.build();
            datePicker.show();
        }
    }

    /**
     * Lists the fetched slots by start time in a single-choice dialog. Tapping a slot stores it
     * and shows its start time at once, so OK only closes the dialog. Cancel clears the slot and
     * its label. The dialog can be dismissed by back, which keeps whatever was tapped.
     */
    private void displayTime(){

        final String[] items = new String[timeslotArrayList.size()];
        for (int i =0;i<timeslotArrayList.size();i++){
            items[i] = timeslotArrayList.get(i).getStartTime();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ServiceBookingActivity.this);
        builder.setTitle(getString(R.string.SelectTime));
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // items comes from this same list, so any tapped index exists in it whenever the
                // list is non-empty.
                if (!timeslotArrayList.isEmpty()){
                    selectedTime = timeslotArrayList.get(item);
                    timeTv.setText(selectedTime.getStartTime());
                }

            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                selectedTime = null;
                timeTv.setText("");
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks the server for free slots for the chosen date, dealer code and job duration, then opens
     * displayTime. Retrofit delivers callbacks on the main thread, where runOnUiThread runs its
     * Runnable straight away. Either a status in the body or an HTTP error code picks the alert:
     * 405 means already booked, 406 no VIN found, 407 a holiday, and anything else shows the
     * generic error.
     */
    private void getTimeslots(){
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        // A fresh list for each request, so slots from an earlier date or dealer never appear in
        // the dialog.
        timeslotArrayList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("date", selectedDate);
        map.put("dealerCode", selectedDealer.getDealer_code());
        // Sent as text because every value in this request map is a String.
        map.put("duration", selectedJobType.getDuration().toString());
        map.put("token","YOUR_TIMESLOTS_API_TOKEN");
        MaruApiManager.getInstance().getService().getTimeslots(map).enqueue(new Callback<Timeslots>() {
            @Override
            public void onResponse(Call<Timeslots> call, Response<Timeslots> response) {
                if(response.isSuccessful()) {
                    if (response.body() != null){
                        timeslots = response.body();
                        // The request can succeed at the HTTP level and still carry an error
                        // status in the body, so the status and the list are both read from the
                        // body.
                        Integer status = timeslots.getStatus();
                        timeslotList = timeslots.getTimeslots();
                        // The wheel is stopped before branching, so every outcome in this block
                        // leaves it hidden.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        // == against an int literal unboxes status. The later branches use equals
                        // with boxed literals, which compares the same values.
                        if (status == 200){
                            // Status 200 with no slots means nothing can be booked that day. This
                            // shows the unavailable message instead of an empty dialog.
                            if (timeslotList.size() <= 0){
                                //show alert
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ServiceBookingActivity.this.isFinishing()){
                                            Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.BookingUnavailableMessage));
                                        }
                                    }
                                });
                            }else {
                                timeslotArrayList.addAll(timeslots.getTimeslots());
                                displayTime();
                            }
                        }else if (status.equals(405)){
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.AlreadyBookedMessage));
                                    }
                                }
                            });
                        }else if (status.equals(406)){
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.NoVinFoundMessage));
                                    }
                                }
                            });
                        }else if (status.equals(407)){
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.BookingHolidayMessage));
                                    }
                                }
                            });
                        }else if (status.equals(400)) {
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                    }
                                }
                            });
                        }else {
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                    }
                                }
                            });
                        }
                    }else {
                        // A successful response with no body shows the generic error.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }


                }else {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    // For a non-2xx response, the HTTP code is mapped to the same messages as the
                    // body status above. 400 and unmatched codes both fall back to the generic
                    // error.
                    Integer errorCode = response.code();
                    if (errorCode.equals(405)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.AlreadyBookedMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(406)){
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.NoVinFoundMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(407)){
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.BookingHolidayMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(400)) {
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }else {
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<Timeslots> call, Throwable t) {
                // Reached when the request could not be sent or the response could not be read.
                // The wheel is stopped and the generic error is shown.
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();
                //show alert
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ServiceBookingActivity.this.isFinishing()){
                            Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs the full form validation, then opens a reply dialog prefilled with the current note.
     * The entered text is kept only in noteTv, which createBooking reads when submitting.
     */
    private void displayNote(){
        String strLicensePlate = licensePlateEt.getText().toString();
        if (strLicensePlate.isEmpty()){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedDealer == null){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedJobType == null){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.JobTypeEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedDate == null || selectedDate.isEmpty()){
            //Call alert
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.DateEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedTime == null){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.TimeEmptyWarning),Toast.LENGTH_SHORT).show();
        }else {

            ReplyDialog replyDialog = ReplyDialog.build();
            replyDialog.setTitle(getString(R.string.Note));
            replyDialog.setReplyButtonText(getString(R.string.done));
            replyDialog.setContentHint("...");
            replyDialog.setContent(noteTv.getText().toString());
            replyDialog.show(new OnReplyButtonClickListener() {
                @Override
                public void onClick(View v, String inputString) {
                    noteTv.setText(inputString);
                }
            });
        }
    }

    /**
     * Looks up this user's uncancelled bookings from today on and keeps the one whose VIN equals
     * this car's chassis number. The user id comes from the "currentUserId" preference, or an
     * empty string when absent. The >= filter compares appointmentDate with the string from
     * Utils.getCurrentDate, so it acts as a date range only when the stored field is a string in
     * the same sortable format.
     */
    private void getBooking(){
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        String currentDate = Utils.getCurrentDate();
        Log.e("AAA", "currentDate:"+currentDate);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference",0);
        String userId = sharedPreferences.getString("currentUserId","");
        Log.e("AAA", "UserId:"+userId);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("ServiceBookingThailand")
                .whereEqualTo("userId",userId)
                .whereEqualTo("isCancel",false)
                .whereGreaterThanOrEqualTo("appointmentDate",currentDate)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // The wheel is stopped before the success test, so it disappears whatever
                        // the query outcome.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        Log.e("AAA", "finish Call get booking");
                        if (task.isSuccessful()) {
                            Log.e("AAA", "Get booking success");
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Log.e("AAA", "For Loop");
                                String jsonStr = new Gson().toJson(document.getData());
                                Log.e("AAA", "JSON:"+jsonStr);
                                //Booking
                                ServiceBooking tempServiceBooking = new ServiceBooking(jsonStr);
                                // car must be non-null here; its chassis number is what ties a
                                // stored booking to this screen.
                                Log.e("AAA", "vin:"+car.getChassisNumber());
                                // Bookings for the user's other cars are skipped. With several
                                // bookings for this car, the last document read wins.
                                if (tempServiceBooking.getVinNumber().equals(car.getChassisNumber())){
                                    serviceBooking = tempServiceBooking;
                                }

                            }
                            if (serviceBooking != null){
                                Log.e("AAA", "Have a booking");
                                isHaveBooking = true;
                            }
                            // Runs whether or not a booking was found. On a failed query it is not
                            // called, and an error alert appears instead.
                            bindingData();
                        }else{
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                    }
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Switches the screen between its two modes. With a booking, the form becomes read-only: step
     * buttons are hidden, the plate field is locked, and every row is filled from serviceBooking
     * in the UI language. Without one, the create-mode title, button style and editable plate
     * field are restored.
     */
    private void bindingData(){

        if (isHaveBooking){
            toolbarTitleTv.setText(getString(R.string.MyServiceBooking));
            bookingBTN.setText(getString(R.string.CancelBooking));
            bookingBTN.setBackground(getDrawable(R.drawable.btn_rounded_red));
            bookingBTN.setTextColor(getColor(R.color.colorWhite));

            licensePlateEt.setEnabled(false);
            // TYPE_NULL together with setEnabled(false) stops the field from raising a keyboard.
            licensePlateEt.setInputType(InputType.TYPE_NULL);
            findDealerBTN.setVisibility(View.GONE);
            jobTypeBTN.setVisibility(View.GONE);
            dateBTN.setVisibility(View.GONE);
            timeBTN.setVisibility(View.GONE);
            noteBTN.setVisibility(View.GONE);

            // The stored booking's plate replaces anything typed, so the locked field shows what
            // was booked.
            licensePlateEt.setText(serviceBooking.getLicensePlate());
            licensePlateEt.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            if (Locale.getDefault().getLanguage().equals("th")){
                dealerNameTv.setText(serviceBooking.getDealerNameTh());
                jobTypeTv.setText(serviceBooking.getOpTypeDetailTh());
            }else {
                dealerNameTv.setText(serviceBooking.getDealerNameEn());
                jobTypeTv.setText(serviceBooking.getOpTypeDetailEn());
            }
            // Date and time are shown as stored in the booking, not rebuilt from selectedDate or
            // selectedTime, which stay unset in this mode.
            dateTv.setText(serviceBooking.getAppointmentDisplayDate());
            timeTv.setText(serviceBooking.getAppointmentStartTime());
            noteTv.setText(serviceBooking.getNote());

            carView.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            dealerView.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            jobTypeView.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            dateView.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            timeView.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            noteView.setBackground(getDrawable(R.drawable.bg_content_my_booking));
            //check can cancel booking
            Date appointDate = Utils.bookingStringToDate(serviceBooking.getAppointmentDate()+" "+serviceBooking.getAppointmentStartTime()+":00");
            Date currentDate = new Date();
            long diffMinutes = Utils.diffMinutes(currentDate, appointDate);
            // 1440 is the number of minutes in a day. A value of 1500 keeps the cancel button
            // visible; 1439 hides it and marks the booking as no longer cancellable.
            if (diffMinutes < 1440){//less than 1 day
                isCanCancel = false;
                bookingBTN.setVisibility(View.GONE);
            }else {
                isCanCancel = true;
                bookingBTN.setVisibility(View.VISIBLE);
            }

        }else{
            toolbarTitleTv.setText(getString(R.string.CreateServiceBooking));
            bookingBTN.setText(getString(R.string.CreateBooking));
            bookingBTN.setBackground(getDrawable(R.drawable.btn_rounded));
            bookingBTN.setTextColor(getColor(R.color.colorTakumi));

            // Create mode re-enables the plate field with plain text input, reversing the
            // booking-mode lock above.
            licensePlateEt.setEnabled(true);
            licensePlateEt.setInputType(InputType.TYPE_CLASS_TEXT);
            findDealerBTN.setVisibility(View.VISIBLE);
            jobTypeBTN.setVisibility(View.VISIBLE);
            dateBTN.setVisibility(View.VISIBLE);
            timeBTN.setVisibility(View.VISIBLE);
            noteBTN.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the dealer and job type labels from selectedDealer and selectedJobType, whichever is
     * set. It is called from getJobType and getDealerByDealerCode, whose callbacks may arrive in
     * either order, so each call writes only the values available so far. Calling it again
     * rewrites the same labels.
     */
    private void bindingDataFromChat(){
        if (isFromChat){
            if (isHaveBooking){

            }else {

            }
        }

        if (selectedDealer != null){
            if (Locale.getDefault().getLanguage().equals("th")){
                dealerNameTv.setText(selectedDealer.getName_th());
            }else {
                dealerNameTv.setText(selectedDealer.getName_en());
            }
        }
        if (selectedJobType != null){
            if (Locale.getDefault().getLanguage().equals("th")){
                jobTypeTv.setText(selectedJobType.getOpTypeDetailTh());
            }else {
                jobTypeTv.setText(selectedJobType.getOpTypeDetailEn());
            }

        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Asks the server to cancel serviceBooking, identified by its dealer code and booking number.
     * It is called only from the confirmation dialog, which is built only while serviceBooking is
     * non-null. Outcomes follow getTimeslots' pattern, except that here 404 and 405 both mean no
     * such booking.
     */
    private void cancelBooking(){
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        Map<String, String> map = new HashMap<>();
        map.put("dealerCode", serviceBooking.getDealerCode());
        map.put("bookingNumber", serviceBooking.getBookingNumber());
        map.put("token","YOUR_CANCEL_BOOKING_API_TOKEN");
        MaruApiManager.getInstance().getService().cancelServiceBooking(map).enqueue(new Callback<Booking>() {
            @Override
            public void onResponse(Call<Booking> call, Response<Booking> response) {
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();
                if(response.isSuccessful()) {
                    // A successful response with no body ends here, with the wheel hidden and no
                    // message.
                    if (response.body() == null){
                        return;
                    }
                    Integer status = response.body().getStatus();
                    // status is captured by the Runnable, which the compiler allows because the
                    // local is never reassigned.
                    if (status != 200){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    // Chained conditionals choose the message. 404 or 405 gives
                                    // the no-booking text, 406 the no-VIN text, 407 the holiday
                                    // text, and any other code, such as 500, the generic error.
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(status.equals(404) || status.equals(405) ? R.string.NoHaveBookingMessage
                                            : status.equals(406) ? R.string.NoVinFoundMessage
                                            : status.equals(407) ? R.string.BookingHolidayMessage : R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                    // This test and the one above exclude each other, so a non-null body produces
                    // exactly one dialog.
                    if (status == 200){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ServiceBookingActivity.this);
                                    alertDialogBuilder.setMessage(getString(R.string.CancelBookingSuccessMessage));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A chat launch closes this screen and returns to
                                            // whatever opened it. Otherwise ChatAppActivity is
                                            // brought forward.
                                            if (isFromChat){
                                                finish();
                                            }else {
                                                Intent intent = new Intent(ServiceBookingActivity.this,ChatAppActivity.class);
                                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
                                                // ChatAppActivity in the task to the front instead
                                                // of creating a new one. This screen itself is not
                                                // finished on that path.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            }
                        });
                    }
                }else {
                    // HTTP error codes use the same mapping as the body status above, with 404 and
                    // 405 both giving the no-booking message.
                    Integer errorCode = response.code();
                    if (errorCode.equals(404)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.NoHaveBookingMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(405)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.NoHaveBookingMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(406)){
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.NoVinFoundMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(407)){
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.BookingHolidayMessage));
                                }
                            }
                        });
                    }else if (errorCode.equals(400)) {
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }else {
                        //show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ServiceBookingActivity.this.isFinishing()){
                                    Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<Booking> call, Throwable t) {
                // The request failed before a response could be read, so the booking state on this
                // screen is left as it was and the generic error is shown.
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();
                //show alert
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ServiceBookingActivity.this.isFinishing()){
                            Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                        }
                    }
                });
            }
        });

    }

    /**
     * Validates every step in form order, showing the warning for the first missing field, then
     * posts the booking. The map carries the dealer's code and names, both date strings, the
     * slot's start, end and bay, plate, VIN, user details, note and job type. It also carries the
     * chat ids for a chat launch. Unlike in cancelBooking, a 405 here means the car is already
     * booked.
     */
    private void createBooking(){

        String strLicensePlate = licensePlateEt.getText().toString();
        if (strLicensePlate.isEmpty()){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.LicensePlateEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedDealer == null){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.DealerEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedJobType == null){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.JobTypeEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedDate == null || selectedDate.isEmpty()){
            //Call alert
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.DateEmptyWarning),Toast.LENGTH_SHORT).show();
        }else if (selectedTime == null){
            Toast.makeText(ServiceBookingActivity.this,getString(R.string.TimeEmptyWarning),Toast.LENGTH_SHORT).show();
        }else {
            // The wheel starts only after validation passes, so a failed check leaves it hidden.
            wheel.setVisibility(View.VISIBLE);
            wheel.spin();
            Map<String, String> map = new HashMap<>();
            map.put("dealerCode", selectedDealer.getDealer_code());
            map.put("dealerNameTh", selectedDealer.getName_th());
            map.put("dealerNameEn", selectedDealer.getName_en());
            // appointDate is the yyyy-MM-dd string from the picker; appointDisplayDate is the
            // shown text, which has a Buddhist-era year under a Thai locale.
            map.put("appointDate", selectedDate);
            map.put("appointDisplayDate", selectedDisplayDate);

            // All three values come from the same Timeslot, so start, end and bay always describe
            // one slot returned by the server.
            map.put("appointTime", selectedTime.getStartTime());
            map.put("appointTimeEnd", selectedTime.getEndTime());
            map.put("bay", selectedTime.getBay());

            map.put("licensePlate", licensePlateEt.getText().toString());
            // car must be non-null here; the VIN links the booking to the car that getBooking
            // later matches on.
            map.put("vinNumber", car.getChassisNumber());
            map.put("userId", user.getObjectId());
            map.put("phone", user.getPhone());
            map.put("firstName", user.getFirstname());
            map.put("lastName", user.getLastname());

            // The note comes from the label that displayNote sets. Whatever text the label holds
            // is sent, even if displayNote was never opened.
            map.put("note", noteTv.getText().toString());
            map.put("opTypeCode", selectedJobType.getOpTypeCode());
            map.put("opTypeDetailTh", selectedJobType.getOpTypeDetailTh());
            map.put("opTypeDetailEn", selectedJobType.getOpTypeDetailEn());

            map.put("token","YOUR_CREATE_BOOKING_API_TOKEN");
            // The chat ids are added only for a chat launch. Otherwise these keys are absent from
            // the map, not sent as empty strings.
            if (isFromChat){
                map.put("chatRoomId", chatRoomId);
                map.put("messageId", messageId);
                map.put("serviceReminderId", serviceReminderId);
            }

            MaruApiManager.getInstance().getService().createServiceBooking(map).enqueue(new Callback<Booking>() {
                @Override
                public void onResponse(Call<Booking> call, Response<Booking> response) {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    if(response.isSuccessful()) {
                        // As in cancelBooking, a successful response with no body ends silently,
                        // with the wheel already hidden.
                        if (response.body() == null){
                            return;
                        }
                        Booking createBooking = response.body();
                        Integer status = createBooking.getStatus();
                        if (status != 200){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        // Chained conditionals choose the message: 405 gives the
                                        // already-booked text, 406 the no-VIN text, 407 the
                                        // holiday text, and any other code the generic error.
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(status.equals(405) ? R.string.AlreadyBookedMessage
                                                : status.equals(406) ? R.string.NoVinFoundMessage
                                                : status.equals(407) ? R.string.BookingHolidayMessage : R.string.SomethingWentWrong));
                                    }
                                }
                            });
                        }
                        if (status == 200){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        //show alert success
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ServiceBookingActivity.this);
                                        alertDialogBuilder.setTitle(getString(R.string.BookingSuccessHeader));
                                        alertDialogBuilder.setMessage(getString(R.string.BookingSuccessMessage));
                                        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // After a successful booking, a chat launch closes
                                                // this screen; otherwise ChatAppActivity is brought
                                                // forward with the same reorder flag as after a
                                                // cancellation.
                                                if (isFromChat){
                                                    finish();
                                                }else {
                                                    Intent intent = new Intent(ServiceBookingActivity.this,ChatAppActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();
                                    }
                                }
                            });


                        }

                    }else {
                        // HTTP error codes map to the same messages as the body status, with 400
                        // and unmatched codes both giving the generic error.
                        Integer errorCode = response.code();
                        if (errorCode.equals(405)){
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.AlreadyBookedMessage));
                                    }
                                }
                            });
                        }else if (errorCode.equals(406)){
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.NoVinFoundMessage));
                                    }
                                }
                            });
                        }else if (errorCode.equals(407)){
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.BookingHolidayMessage));
                                    }
                                }
                            });
                        }else if (errorCode.equals(400)) {
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                    }
                                }
                            });
                        }else {
                            //show alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ServiceBookingActivity.this.isFinishing()){
                                        Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                                    }
                                }
                            });
                        }
                    }

                }

                @Override
                public void onFailure(Call<Booking> call, Throwable t) {
                    // The request failed before a response could be read; the wheel is stopped,
                    // the form keeps its values for another try, and the generic error is shown.
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    //show alert
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ServiceBookingActivity.this.isFinishing()){
                                Utils.alertDialog(ServiceBookingActivity.this,getString(R.string.SomethingWentWrong));
                            }
                        }
                    });
                }
            });
        }
    }

}

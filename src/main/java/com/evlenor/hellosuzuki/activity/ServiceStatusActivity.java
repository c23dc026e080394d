/*
 * Shows the signed-in user's open service job and keeps it current from a live Firestore query.
 * onCreate styles the views for the locale, reads the notification flag and saved VIN from the
 * "MyPreference" preferences, starts the listener through getServiceStatus, and marks any pending
 * notification as read. Each snapshot rebuilds arrayServiceStatus, sorts it by VIN, picks one
 * record into serviceStatus and calls bindingData, which fills the views or shows the no-status
 * view. The change-car button opens car selection, and its result picks the record whose VIN
 * equals the chosen chassis number. The listener registration is removed in onBackPressed and
 * onDestroy.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.ServiceStatus;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

public class ServiceStatusActivity extends AppCompatActivity {

    /**
     * Toolbar title view; its font and size follow the device language.
     */
    TextView tv;

    TextView dealerNameTv, licensePlateTv, statusTv, carModelTv, opTypeTv, finishDateTv, finishTimeTv, customerNameTv;
    ProgressWheel wheel;
    ListenerRegistration statusListener;

    GifImageView statusImageView;

    Button changeCarBTN;
    LinearLayout noStatusView;
    ImageView ivNoStatus;
    TextView tvNoStatus;

    /**
     * Record currently on screen; it can be null when several records are open and none matches
     * the preferred VIN.
     */
    ServiceStatus serviceStatus;

    /**
     * Set by the snapshot listener and the car-selection callback before bindingData runs;
     * bindingData fills the details only when this is true and serviceStatus is non-null.
     */
    Boolean isHaveStatus;

    /**
     * Open records from the latest snapshot, sorted by VIN; it is cleared and refilled on every
     * event, and the car-selection callback searches it.
     */
    ArrayList<ServiceStatus> arrayServiceStatus;

    /**
     * True only when the launching intent carries isFromNotification=true; it makes bindingData
     * clear the notification keys in preferences.
     */
    Boolean isFromNotification;

    /**
     * VIN from preferences when the screen came from a notification, or of the car chosen with
     * change car; when set, it picks which record to show when several are open.
     */
    String vinNumberFromNotification;

    /**
     * Result code the car-selection screen must return; results with any other code are ignored.
     */
    private static final int CAR_RESULT_CODE = 102;

    /**
     * Car returned by the selection screen; its chassis number is matched against record VINs.
     */
    Car selectedCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated first because every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_status);

        Utils.setLanguage(this);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        final ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayShowTitleEnabled(false);

        tv= (TextView) findViewById(R.id.tv_toolbar_title);
        tv.setText(getString(R.string.ServiceStatus));
        FontManager fontManager = new FontManager(ServiceStatusActivity.this);
        // Thai uses the Thai bold font at a larger size than other languages, here 24 against 20.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tv.setTypeface(fontManager.getFontBoldTh());
            tv.setTextSize(24);
        } else {
            tv.setTypeface(fontManager.getFontBoldEn());
            tv.setTextSize(20);
        }

        dealerNameTv = (TextView) findViewById(R.id.dealer_tv);
        licensePlateTv = (TextView) findViewById(R.id.license_plate_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        customerNameTv = (TextView) findViewById(R.id.customer_name_tv);
        carModelTv = (TextView) findViewById(R.id.car_model_tv);
        opTypeTv = (TextView) findViewById(R.id.optype_tv);
        finishDateTv = (TextView) findViewById(R.id.finish_date_tv);
        finishTimeTv = (TextView) findViewById(R.id.finish_time_tv);

        statusImageView = (GifImageView) findViewById(R.id.status_image_view);
        noStatusView = (LinearLayout) findViewById(R.id.no_status_view);
        ivNoStatus = (ImageView) findViewById(R.id.iv_no_status);

        tvNoStatus = (TextView) findViewById(R.id.tv_no_status);

        isHaveStatus = false;
        isFromNotification = false;

        // Thai text gets the Thai bold font and larger sizes. In the other branch, licensePlateTv
        // and customerNameTv still use the Thai font at 25 and 20, so those two look the same in
        // every language.
        if (Locale.getDefault().getLanguage().equals("th")) {
            dealerNameTv.setTypeface(fontManager.getFontBoldTh());
            dealerNameTv.setTextSize(22);

            licensePlateTv.setTypeface(fontManager.getFontBoldTh());
            licensePlateTv.setTextSize(25);

            statusTv.setTypeface(fontManager.getFontBoldTh());
            statusTv.setTextSize(24);

            customerNameTv.setTypeface(fontManager.getFontBoldTh());
            customerNameTv.setTextSize(20);

            carModelTv.setTypeface(fontManager.getFontBoldTh());
            carModelTv.setTextSize(20);

            opTypeTv.setTypeface(fontManager.getFontBoldTh());
            opTypeTv.setTextSize(20);

            finishDateTv.setTypeface(fontManager.getFontBoldTh());
            finishDateTv.setTextSize(20);

            finishTimeTv.setTypeface(fontManager.getFontBoldTh());
            finishTimeTv.setTextSize(20);

            tvNoStatus.setTypeface(fontManager.getFontBoldTh());
            tvNoStatus.setTextSize(20);
        } else {
            dealerNameTv.setTypeface(fontManager.getFontBoldEn());
            dealerNameTv.setTextSize(18);

            licensePlateTv.setTypeface(fontManager.getFontBoldTh());
            licensePlateTv.setTextSize(25);

            statusTv.setTypeface(fontManager.getFontBoldEn());
            statusTv.setTextSize(18);

            customerNameTv.setTypeface(fontManager.getFontBoldTh());
            customerNameTv.setTextSize(20);

            carModelTv.setTypeface(fontManager.getFontBoldEn());
            carModelTv.setTextSize(16);

            opTypeTv.setTypeface(fontManager.getFontBoldEn());
            opTypeTv.setTextSize(16);

            finishDateTv.setTypeface(fontManager.getFontBoldEn());
            finishDateTv.setTextSize(16);

            finishTimeTv.setTypeface(fontManager.getFontBoldEn());
            finishTimeTv.setTextSize(16);

            tvNoStatus.setTypeface(fontManager.getFontBoldEn());
            tvNoStatus.setTextSize(16);
        }

        // Detail fields start blank, so nothing is shown until the first snapshot binds data.
        dealerNameTv.setText("");
        customerNameTv.setText("");
        carModelTv.setText("");
        opTypeTv.setText("");
        finishDateTv.setText("");
        finishTimeTv.setText("");

        arrayServiceStatus = new ArrayList<>();

        // Without the extra, the flag stays false from the assignment above.
        if (getIntent().hasExtra("isFromNotification")) {
            isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        }

        // A missing "vinnumber" key yields an empty string, which is non-null. When several
        // records are open, the listener then searches for a VIN equal to it and usually finds
        // none, so the no-status view appears.
        if (isFromNotification) {
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
            vinNumberFromNotification = sharedPreferences.getString("vinnumber", "");

        }

        changeCarBTN = (Button) findViewById(R.id.change_car_btn);

        // Selection is launched with isFromServiceStatus so the selection screen can answer with
        // CAR_RESULT_CODE and a "car" extra.
        changeCarBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ServiceStatusActivity.this, BookingCarSelectionActivity.class);
                intent.putExtra("isFromServiceStatus", true);
                activityResultLaunch.launch(intent);
            }
        });

        // Both stay hidden until bindingData decides. The button appears only when more than one
        // record is open.
        noStatusView.setVisibility(View.GONE);
        changeCarBTN.setVisibility(View.GONE);

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        // The query starts here, so statusListener is non-null by the time onBackPressed or
        // onDestroy removes it.
        getServiceStatus();

        // A non-empty stored notificationId means this screen was reached from a notification. Its
        // document at NotificationUserThailand/{userId}/{userId}/{notificationId} gets
        // isRead=true, and nothing waits for the write to finish.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String notificationId = sharedPreferences.getString("notificationId", "");
        if (notificationId.length() > 0) {
            String currentUserId = sharedPreferences.getString("currentUserId", "");
            DocumentReference notiRef = FirebaseFirestore.getInstance().collection("NotificationUserThailand")
                    .document(currentUserId)
                    .collection(currentUserId)
                    .document(notificationId);
            notiRef.update("isRead", true);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener is removed here as well as in onDestroy, so no further snapshot events
        // reach the views after the user leaves.
        statusListener.remove();
    }

    @Override
    protected void onDestroy() {
        statusListener.remove();
        super.onDestroy();
    }

    /**
     * The spinner runs until the first event arrives. The query keeps only documents whose userId
     * equals the stored currentUserId and whose isClose is false, and every later change to that
     * set fires onEvent again.
     */
    private void getServiceStatus() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String currentUserId = sharedPreferences.getString("currentUserId", "");

        CollectionReference serviceStatusRef = FirebaseFirestore.getInstance().collection("ServiceStatusThailand");
        statusListener = serviceStatusRef.whereEqualTo("userId", currentUserId)
                .whereEqualTo("isClose", false)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshots,
                                        @Nullable FirebaseFirestoreException e) {
                        // Hidden on every event, including errors, so the spinner never stays on.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        // On an error the event is dropped and the views keep what the last good
                        // event bound.
                        if (e != null) {
                            return;
                        }

                        // The list is rebuilt from scratch, because each snapshot holds the full
                        // result set rather than the changes.
                        arrayServiceStatus.clear();

                        if (snapshots.isEmpty()) {
                            isHaveStatus = false;
                            bindingData();
                        } else {

                            String json = "";
                            // Each document's field map is turned into JSON with Gson, and the
                            // ServiceStatus constructor builds the model from that JSON.
                            for (QueryDocumentSnapshot doc : snapshots) {
                                json = new Gson().toJson(doc.getData());
                                ServiceStatus status = new ServiceStatus(json);
                                arrayServiceStatus.add(status);
                            }

                            // Sorting by VIN makes the default choice stable. For open VINs "B…"
                            // and "A…", index 0 is "A…" whatever order Firestore returns them in.
                            Collections.sort(arrayServiceStatus, new Comparator<ServiceStatus>() {
                                @Override
                                public int compare(ServiceStatus serviceStatus1, ServiceStatus serviceStatus2) {
                                    return serviceStatus1.getVinNumber().compareTo(serviceStatus2.getVinNumber());
                                }
                            });

                            // With one open record it is shown directly, and any preferred VIN is
                            // ignored.
                            if (arrayServiceStatus.size() == 1) {
                                serviceStatus = arrayServiceStatus.get(0);
                                isHaveStatus = true;
                                bindingData();
                            } else if (arrayServiceStatus.size() > 1) {
                                if (vinNumberFromNotification != null) {
                                    // Keeps the last record whose VIN matches; if none matches,
                                    // serviceStatus is null and bindingData then shows the
                                    // no-status view.
                                    serviceStatus = null;
                                    for (int i = 0; i < arrayServiceStatus.size(); i++) {
                                        if (arrayServiceStatus.get(i).getVinNumber().equals(vinNumberFromNotification)) {
                                            serviceStatus = arrayServiceStatus.get(i);
                                        }
                                    }
                                } else {
                                    // With no preferred VIN, the first record in VIN order is
                                    // shown.
                                    serviceStatus = arrayServiceStatus.get(0);
                                }

                                // isHaveStatus is set to true even when no VIN matched; the null
                                // check in bindingData then shows the no-status view.
                                isHaveStatus = true;
                                bindingData();
                            } else {
                                isHaveStatus = false;
                                bindingData();
                            }

                        }

                    }
                });

    }

    /**
     * Called after every snapshot event and after a car is chosen, so it must redraw the whole
     * screen from the current fields each time.
     */
    private void bindingData() {

        // Clears the notification keys so the next open does not reuse a stale VIN and the isRead
        // update in onCreate is skipped, because notificationId ends up empty.
        if (isFromNotification) {
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("servicestatus", "");
            editor.putString("vinnumber", "");
            editor.putString("notificationId", "");

            editor.remove("servicestatus");
            editor.remove("vinnumber");
            editor.remove("notificationId");

            editor.apply();
        }

        // Switching cars makes sense only when more than one record is open.
        if (arrayServiceStatus.size() > 1) {
            changeCarBTN.setVisibility(View.VISIBLE);
        } else {
            changeCarBTN.setVisibility(View.GONE);
        }

        if (isHaveStatus && serviceStatus != null) {
            noStatusView.setVisibility(View.GONE);

            if (Locale.getDefault().getLanguage().equals("th")) {
                dealerNameTv.setText(serviceStatus.getDealerNameTh());
            } else {
                dealerNameTv.setText(serviceStatus.getDealerNameEn());
            }

            licensePlateTv.setText(serviceStatus.getLicensePlate());

            // Each known status code sets its localized label and an animated image loaded through
            // Glide with the application context. An unknown code leaves whatever label and image
            // were bound before.
            String status = serviceStatus.getStatus();
            if (status.equals("W00")) {
                statusTv.setText(getString(R.string.W00));
                Glide.with(getApplicationContext())
                        .load(R.drawable.w00)
                        .into(statusImageView);
            } else if (status.equals("W01")) {
                statusTv.setText(getString(R.string.W01));
                Glide.with(getApplicationContext())
                        .load(R.drawable.w01)
                        .into(statusImageView);
            } else if (status.equals("J00")) {
                statusTv.setText(getString(R.string.J00));
                Glide.with(getApplicationContext())
                        .load(R.drawable.j00)
                        .into(statusImageView);
            } else if (status.equals("F00")) {
                statusTv.setText(getString(R.string.F00));
                Glide.with(getApplicationContext())
                        .load(R.drawable.f00)
                        .into(statusImageView);
            } else if (status.equals("F01")) {
                statusTv.setText(getString(R.string.F01));
                Glide.with(getApplicationContext())
                        .load(R.drawable.f01)
                        .into(statusImageView);
            } else if (status.equals("K00")) {
                statusTv.setText(getString(R.string.K00));
                Glide.with(getApplicationContext())
                        .load(R.drawable.k00)
                        .into(statusImageView);
            }

            // Maps the operation-type code to a localized string. A code not listed leaves
            // opTypeStr empty, so the field goes blank.
            String opTypeStr = "";
            switch (serviceStatus.getOpType()) {
                case "MA-001":
                    opTypeStr = getString(R.string.MA001);
                    break;
                case "MA-002":
                    opTypeStr = getString(R.string.MA002);
                    break;
                case "MA-003":
                    opTypeStr = getString(R.string.MA003);
                    break;
                case "MA-004":
                    opTypeStr = getString(R.string.MA004);
                    break;
                case "MA-005":
                    opTypeStr = getString(R.string.MA005);
                    break;
                case "MA-006":
                    opTypeStr = getString(R.string.MA006);
                    break;
                case "MA-007":
                    opTypeStr = getString(R.string.MA007);
                    break;
                case "MA-008":
                    opTypeStr = getString(R.string.MA008);
                    break;
                case "MA-009":
                    opTypeStr = getString(R.string.MA009);
                    break;
                case "MA-010":
                    opTypeStr = getString(R.string.MA010);
                    break;
                case "MA-011":
                    opTypeStr = getString(R.string.MA011);
                    break;
                case "MA-012":
                    opTypeStr = getString(R.string.MA012);
                    break;
                case "MA-013":
                    opTypeStr = getString(R.string.MA013);
                    break;
                case "MA-014":
                    opTypeStr = getString(R.string.MA014);
                    break;
                case "MA-015":
                    opTypeStr = getString(R.string.MA015);
                    break;
                case "MA-016":
                    opTypeStr = getString(R.string.MA016);
                    break;
                case "MA-017":
                    opTypeStr = getString(R.string.MA017);
                    break;
                case "MA-018":
                    opTypeStr = getString(R.string.MA018);
                    break;
                case "MA-019":
                    opTypeStr = getString(R.string.MA019);
                    break;
                case "MA-020":
                    opTypeStr = getString(R.string.MA020);
                    break;
                case "MA-021":
                    opTypeStr = getString(R.string.MA021);
                    break;
                case "MA-999":
                    opTypeStr = getString(R.string.MA999);
                    break;
                case "RECALL":
                    opTypeStr = getString(R.string.RECALL);
                    break;
                case "REJECT":
                    opTypeStr = getString(R.string.REJECT);
                    break;
                case "CAMPAIGN01":
                    opTypeStr = getString(R.string.CAMPAIGN01);
                    break;
                case "CAMPAIGN02":
                    opTypeStr = getString(R.string.CAMPAIGN02);
                    break;
                case "CAMPAIGN03":
                    opTypeStr = getString(R.string.CAMPAIGN03);
                    break;
                case "CAMPAIGN04":
                    opTypeStr = getString(R.string.CAMPAIGN04);
                    break;
                case "HELLO 555":
                    opTypeStr = getString(R.string.HELLO555);
                    break;
                case "FCSC001":
                    opTypeStr = getString(R.string.FCSC001);
                    break;
                case "NYCampaign":
                    opTypeStr = getString(R.string.NYCampaign);
                    break;
                case "PDI":
                    opTypeStr = getString(R.string.PDI);
                    break;
                case "Check":
                    opTypeStr = getString(R.string.Check);
                    break;
                case "Warranty":
                    opTypeStr = getString(R.string.Warranty);
                    break;
                case "BP-001":
                    opTypeStr = getString(R.string.BP001);
                    break;
                case "GR-001":
                    opTypeStr = getString(R.string.GR001);
                    break;
            }
            opTypeTv.setText(opTypeStr);

            String firstname = serviceStatus.getFirstName();
            String lastname = serviceStatus.getLastName();
            // Both names give "first last" and a first name alone is shown by itself. A last name
            // without a first name, or no names at all, clears the field.
            if (firstname.length() > 0 && lastname.length() > 0) {
                customerNameTv.setText(firstname + " " + lastname);
            } else if (firstname.length() > 0 && lastname.length() == 0) {
                customerNameTv.setText(firstname);
            } else {
                customerNameTv.setText("");
            }

            carModelTv.setText(serviceStatus.getCarModel());

            // displayDate expects a yyyy-MM-dd string and rewrites it for display.
            String finishDate = serviceStatus.getFinishDate();
            finishDateTv.setText(displayDate(finishDate));

            // Keeps the first five characters, so "14:30:00" becomes "14:30"; the value must have
            // at least five characters.
            String finishTime = serviceStatus.getFinishTime().substring(0, 5);
            finishTimeTv.setText(finishTime);
        } else {
            noStatusView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads fixed positions: characters 0–3 hold the year, 5–6 the month and 8–9 the day, and it
     * returns dd/MM/yyyy. An input shorter than ten characters throws.
     */
    private String displayDate(String dateStr) {
        String dd = dateStr.substring(8, 10);
        String mm = dateStr.substring(5, 7);
        String yyyy = dateStr.substring(0, 4);

        if (Locale.getDefault().getLanguage().equals("th")) {
            // Thai locale shows the Buddhist Era year
            int yearth = Integer.parseInt(yyyy);
            // Only years below 2500 are shifted, so 2000 becomes 2543 while a year already at 2500
            // or above is left as is and not shifted twice.
            if (yearth < 2500) {
                yearth += 543;
            }
            String yyyyStr = String.valueOf(yearth);

            return dd + "/" + mm + "/" + yyyyStr;
        } else {
            return dd + "/" + mm + "/" + yyyy;
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before onCreate wires the
     * change-car button to it.
     */
    ActivityResultLauncher<Intent> activityResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == CAR_RESULT_CODE) {
                Intent data = result.getData();
                if (data.hasExtra("car")) {
                    selectedCar = (Car) data.getSerializableExtra("car");
                    // Reset first: if no open record's VIN equals the chosen chassis number,
                    // bindingData shows the no-status view. If several match, the last one wins.
                    isHaveStatus = false;
                    for (int i = 0; i < arrayServiceStatus.size(); i++) {
                        if (selectedCar.getChassisNumber().equals(arrayServiceStatus.get(i).getVinNumber())) {
                            // Updated so later snapshot events keep showing the chosen car.
                            vinNumberFromNotification = selectedCar.getChassisNumber();
                            serviceStatus = arrayServiceStatus.get(i);
                            isHaveStatus = true;

                        }
                    }

                    // Redraws the views at once from the choice without waiting for a new
                    // snapshot.
                    bindingData();
                }
            }
        }
    });
}

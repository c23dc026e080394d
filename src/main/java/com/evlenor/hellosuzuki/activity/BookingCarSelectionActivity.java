/*
 * Lists the signed-in user's active cars and sends a tapped car either back to the caller as a
 * result or on to a booking or service-history screen. onCreate reads the launching intent's flags
 * and wires the list. Each onResume first rebuilds the list from the user JSON cached in shared
 * preferences. It then refreshes that cache from Firestore and rebuilds the list again once the
 * car query returns. The cars and myCars lists are filled together in one order, so a tapped row
 * position selects the matching Car.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.MyCarListAdapter;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuListView;
import com.evlenor.hellosuzuki.manager.MyCarListManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.MyCar;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class BookingCarSelectionActivity extends AppCompatActivity {

    /**
     * Result code passed to setResult when launched from service status, so the caller must check
     * for 102 rather than RESULT_OK.
     */
    private static final int CAR_RESULT_CODE = 102;

    SwipeMenuListView listView;
    MyCarListAdapter listAdapter;
    /**
     * Row models for the list, kept index-aligned with cars.
     */
    ArrayList<MyCar> myCars;
    User user;
    boolean menuStateOpen;
    /**
     * Car objects behind the rows; a tapped position indexes straight into this list.
     */
    ArrayList<Car> cars;
    /**
     * Picks the screen a tap opens: "Booking" or "ServiceHistory"; set to empty when the extra is
     * absent.
     */
    String fromMenu;
    boolean isFromServiceStatus;
    private static final int ADD_NEW_CAR = 5;
    private Menu deleteMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_car_selection);
        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.SelectCar));

        FontManager fontManager = new FontManager(this);
        // Thai locale gets the Thai bold font at 24sp; every other language gets the English bold
        // font at 20sp.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24.0F);
        }else{
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20.0F);
        }

        // Defaults to false when the extra is missing, which makes a tap navigate by fromMenu
        // instead of returning a result.
        if (getIntent().hasExtra("isFromServiceStatus")) {
            this.isFromServiceStatus = getIntent().getBooleanExtra("isFromServiceStatus",false);
        }else{
            this.isFromServiceStatus = false;
        }

        if (getIntent().hasExtra("fromMenu")) {
            fromMenu = getIntent().getStringExtra("fromMenu");
        }else{
            fromMenu = "";
        }

        listView = (SwipeMenuListView)findViewById(R.id.lvMyCar);
        listAdapter = new MyCarListAdapter();
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The car is returned with the custom result code and this screen closes, ending
                // the selection.
                if (isFromServiceStatus) {
                    Intent intent = new Intent();
                    intent.putExtra("car", cars.get(position));
                    setResult(CAR_RESULT_CODE, intent);
                    finish();
                }else {
                    // Unlike the result path, these branches leave this activity open, so Back
                    // returns to the car list; any other fromMenu value makes a tap do nothing.
                    if (fromMenu.equals("Booking")) {
                        Intent intent = new Intent(BookingCarSelectionActivity.this, ServiceBookingActivity.class);
                        intent.putExtra("car", cars.get(position));
                        startActivity(intent);

                    } else if (fromMenu.equals("ServiceHistory")) {
                        Intent intent = new Intent(BookingCarSelectionActivity.this, ServiceHistoryDateActivity.class);
                        intent.putExtra("car", cars.get(position));
                        startActivity(intent);
                    }
                }
            }
        });

        // The lists start empty here and are filled in onResume, which always follows onCreate.
        myCars = new ArrayList<>();
        cars = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getMyCar must run first because it sets the user field whose object id updateUserToLocal
        // reads.
        getMyCar();
        updateUserToLocal();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Reads the cached user JSON under "currentUser", then turns its car array into the display
     * rows and the matching Car list.
     */
    public void getMyCar(){

        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String strUser = sharedPref.getString("currentUser", "");
        user = new User(strUser);

        // Clearing both lists before refilling keeps repeated resumes and the Firestore callback
        // from adding duplicate rows.
        if (myCars != null) {
            myCars.clear();
        }
        if (cars != null) {
            cars.clear();
        }

        if (user.getHaveCar()) {
            Car[] carArray = user.getMyCar();

            //Sort array list car by time stamp
            ArrayList<Car> carArrayList = new ArrayList<>(Arrays.asList(carArray));
            // Compares the timestamps as plain strings, so they order chronologically only when
            // they share a fixed-width format. For example, "9" sorts after "10". Each car needs a
            // non-null timestamp.
            Collections.sort(carArrayList, new Comparator<Car>() {
                @Override
                public int compare(Car c1, Car c2) {
                    String timestampc1 = c1.getCarTimestamp();
                    String timestampc2 = c2.getCarTimestamp();
                    return timestampc1.compareTo(timestampc2);
                }
            });
            // Converted back to an array so the loop below walks the sorted order.
            carArray = carArrayList.toArray(new Car[carArrayList.size()]);
            for (int i=0; i< carArray.length; i++) {
                int modelId = 0;
                // The first matching substring of the lowercased model picks the image, checked in
                // this order. For example, "Swift Dzire" gets the Swift image. A model matching
                // none of the names gets the generic image.
                if (carArray[i].getCarModel().toLowerCase().contains("swift"))
                    modelId = R.drawable.suzuki_swift;
                else if (carArray[i].getCarModel().toLowerCase().contains("ertiga"))
                    modelId = R.drawable.suzuki_ertiga;
                else if (carArray[i].getCarModel().toLowerCase().contains("celerio"))
                    modelId = R.drawable.suzuki_celerio;
                else if (carArray[i].getCarModel().toLowerCase().contains("ciaz"))
                    modelId = R.drawable.suzuki_ciaz;
                else if (carArray[i].getCarModel().toLowerCase().contains("carry"))
                    modelId = R.drawable.suzuki_carry;
                else
                    modelId = R.drawable.suzuki_other;

                // An inactive car is left out of both lists, so indices stay aligned between rows
                // and cars.
                if (carArray[i].getActive()) { //Show only active car
                    cars.add(carArray[i]);
                    MyCar myCar = new MyCar(modelId, carArray[i].getCarModel(), carArray[i].getChassisNumber(), carArray[i].getChassisPhoto());
                    myCars.add(myCar);
                }
            }
            // The row list is published to the shared manager before the adapter is told to
            // redraw.
            MyCarListManager.getInstance().setMyCars(myCars);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the user document and then that user's cars from Firestore, rewrites the cached
     * user, and rebuilds the list. A failed task or a missing document at either step leaves the
     * current list unchanged.
     */
    public void updateUserToLocal() {

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Uses the object id parsed from the cached user by the preceding getMyCar call.
        DocumentReference docRef = db.collection("UsersThailand").document(user.getObjectId());
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // The document's field map is turned into JSON with Gson so User can parse
                        // it in the same form as the cached string.
                        String strUser = new Gson().toJson(document.getData());
                        final User user = new User(strUser);

                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        // The query fetches every car whose userId matches, including inactive
                        // ones. Those are filtered out later in getMyCar.
                        db.collection("CarsThailand")
                                .whereEqualTo("userId", user.getObjectId())
                                .get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        if (task.isSuccessful()) {
                                            // This local list shadows the cars field; the field
                                            // itself is rebuilt by getMyCar.
                                            ArrayList<Car> cars = new ArrayList<>();
                                            for (QueryDocumentSnapshot document : task.getResult()) {
                                                String strCar = new Gson().toJson(document.getData());
                                                Car car = new Car(strCar);
                                                cars.add(car);
                                            }

                                            Car[] myCar = cars.toArray(new Car[cars.size()]);
                                            // The queried cars replace the user's car array
                                            // wholesale before it is cached.
                                            user.setMyCar(myCar);

                                            // The whole User is serialized with Gson under the key
                                            // getMyCar reads. apply updates the in-memory
                                            // preferences at once, so the getMyCar call below sees
                                            // the new value.
                                            String strUser = new Gson().toJson(user);
                                            SharedPreferences.Editor editor = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                                            editor.putString("currentUser", strUser);
                                            editor.apply();

                                            // Rebuilds both lists and redraws from the refreshed
                                            // cache.
                                            getMyCar();
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }
}

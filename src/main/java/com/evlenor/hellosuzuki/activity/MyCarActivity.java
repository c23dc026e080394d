/*
 * Lists the signed-in user's active cars, lets the user open a car's service history, add a car,
 * and swipe a row to delete it. The list is always built from the user JSON cached under
 * "currentUser" in the "MyPreference" SharedPreferences. onResume first draws from that cache,
 * then reloads the user document and its car documents from Firestore, rewrites the cache and
 * draws again. myCars (the rows shown) and cars (the matching Car objects) are parallel lists, so
 * a list position selects the same car in both.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.MyCarListAdapter;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenu;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuCreator;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuItem;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyCarActivity extends AppCompatActivity {

    private Menu deleteMenu;
    /**
     * Set to false by setUpDeleteMenu; nothing in this class reads it afterwards.
     */
    boolean menuStateOpen;
    SwipeMenuListView listView;

    /**
     * Row models shown by the list; each index matches the same index in cars.
     */
    ArrayList<MyCar> myCars;
    ArrayList<Car> cars;
    MyCarListAdapter listAdapter;

    /**
     * Request code that connects the ChassisScanActivity launch to the result handled in
     * onActivityResult.
     */
    private static final int ADD_NEW_CAR = 5;

    /**
     * Rebuilt from the cached JSON on each getMyCar call; updateUserToLocal and the add button
     * read its object id and phone, so getMyCar must run before either.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_car);

        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.MyCar));

        FontManager fontManager = new FontManager(this);

        String language = Locale.getDefault().getLanguage();

        if (language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
        }

        listView = findViewById(R.id.lvMyCar);
        listAdapter = new MyCarListAdapter();
        listView.setAdapter(listAdapter);
        // The swipe menu is attached before any rows exist, so every row drawn later gets the
        // delete action.
        setUpDeleteMenu();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cars directly, which relies on getMyCar and deleteCar keeping
                // cars aligned with the rows.
                Intent intent = new Intent(MyCarActivity.this, ServiceHistoryDateActivity.class);
                intent.putExtra("car", cars.get(position));
                startActivity(intent);
            }
        });

        FloatingActionButton fabAddCar = findViewById(R.id.fabAddCar);
        fabAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "settings" origin and the user's phone are passed to the scanner, and the
                // result returns through onActivityResult with ADD_NEW_CAR.
                Intent intent = new Intent(MyCarActivity.this, ChassisScanActivity.class);
                intent.putExtra("comeFrom", "settings");
                intent.putExtra("phone", user.getPhone());
                startActivityForResult(intent, ADD_NEW_CAR);
            }
        });

        // Both lists are created here, so they already exist when onResume first calls getMyCar.
        myCars = new ArrayList<>();
        cars = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();

        // getMyCar runs first because it sets user, whose object id updateUserToLocal needs for
        // its Firestore read.
        getMyCar();
        updateUserToLocal();
    }

    /**
     * Gives each row a single delete item that appears when the row is swiped and calls deleteCar
     * with the row's position.
     */
    public void setUpDeleteMenu() {

        menuStateOpen = false;
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // The width is given in dp and converted to pixels, so the item has the same
                // physical size on all screens.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Index 0 is the only item the creator adds, the delete item.
                switch (index) {
                    case 0:
                        deleteCar(position);
                        break;
                }

                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {
            }
        });
    }

    /**
     * Scales dp by the display density; for example, 90 dp at a density of 2.0 gives 180 px, and
     * the result is cast to int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds both parallel lists from the cached user JSON. An empty cache string still goes to
     * the User constructor. When the user has no car the lists are cleared and the adapter is not
     * notified.
     */
    public void getMyCar() {

        String currentUserString = getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getString("currentUser", "");
        user = new User(currentUserString);
        if (myCars != null) {
            myCars.clear();
        }
        if (cars != null) {
            cars.clear();
        }
        // getHaveCar guards the read of getMyCar, so the sort and the loop only run for a user
        // marked as having cars.
        if (user.getHaveCar()) {
            Car[] unsortedCars = user.getMyCar();

            // sorted array list
            List<Car> list = new ArrayList<>(Arrays.asList(unsortedCars));
            // Sorts in ascending order of getCarTimestamp, so the earliest car comes first in the
            // list.
            Collections.sort(list, new Comparator<Car>() {
                @Override
                public int compare(Car e1, Car e2) {
                    return e1.getCarTimestamp().compareTo(e2.getCarTimestamp());
                }
            });
            Car[] sortedCars = list.toArray(new Car[list.size()]);

            for (int i = 0; i < sortedCars.length; i++) {
                MyCar myCar;
                // The model name is lower-cased and tested against fixed substrings in order, and
                // the first match decides the image; a model that matches none keeps the default
                // drawable.
                int image = R.drawable.suzuki_other;
                if (sortedCars[i].getCarModel().toLowerCase().contains("swift")) {
                    image = R.drawable.suzuki_swift;
                } else if (sortedCars[i].getCarModel().toLowerCase().contains("ertiga")) {
                    image = R.drawable.suzuki_ertiga;
                } else if (sortedCars[i].getCarModel().toLowerCase().contains("celerio")) {
                    image = R.drawable.suzuki_celerio;
                } else if (sortedCars[i].getCarModel().toLowerCase().contains("ciaz")) {
                    image = R.drawable.suzuki_ciaz;
                } else if (sortedCars[i].getCarModel().toLowerCase().contains("carry")) {
                    image = R.drawable.suzuki_carry;
                }

                // Inactive cars are left out of both lists together, so positions in the two lists
                // stay aligned.
                if (sortedCars[i].getActive()) {
                    cars.add(sortedCars[i]);
                    myCar = new MyCar(image,
                            sortedCars[i].getCarModel(),
                            sortedCars[i].getChassisNumber(),
                            sortedCars[i].getChassisPhoto());
                    myCars.add(myCar);
                }
            }
            // The row list is handed to MyCarListManager before the adapter is told the data
            // changed.
            MyCarListManager.getInstance().setMyCars(myCars);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scanner rebuilds the list; a cancelled scan leaves it
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_NEW_CAR:
                    getMyCar();
                    invalidateOptionsMenu();
                    break;
            }
        }
    }

    /**
     * Two-stage refresh: it reads the user document, then queries CarsThailand for documents whose
     * userId matches, attaches them as the user's cars, writes the result to "currentUser" and
     * redraws through getMyCar. A failure at either stage leaves the cache unchanged.
     */
    public void updateUserToLocal() {
        // get user
        FirebaseFirestore.getInstance().collection("UsersThailand").document(user.getObjectId()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task1) {
                if (task1.isSuccessful()) {
                    DocumentSnapshot document = task1.getResult();
                    if (document.exists()) {
                        // The document's field map goes through Gson to JSON so the same User
                        // constructor that reads the cached string can parse it.
                        String json = new Gson().toJson(document.getData());
                        final User user2 = new User(json);
                        // get cars
                        FirebaseFirestore.getInstance().collection("CarsThailand")
                                .whereEqualTo("userId", user2.getObjectId())
                                .get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task2) {
                                        if (task2.isSuccessful()) {
                                            ArrayList<Car> arrayCar = new ArrayList<>();
                                            // Every matching car is included, inactive ones too;
                                            // getMyCar filters on getActive when it builds the
                                            // rows.
                                            for (QueryDocumentSnapshot document : task2.getResult()) {
                                                String json = new Gson().toJson(document.getData());
                                                final Car car = new Car(json);
                                                arrayCar.add(car);
                                            }
                                            // This local array shadows the cars field, which is
                                            // only refilled by the getMyCar call below.
                                            Car[] cars = arrayCar.toArray(new Car[arrayCar.size()]);
                                            user2.setMyCar(cars);
                                            // The whole user, with its cars attached, is written
                                            // back as JSON, replacing the previous cached value.
                                            String userInfo = new Gson().toJson(user2);
                                            SharedPreferences sharedPref = getSharedPreferences("MyPreference", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("currentUser", userInfo);
                                            editor.apply();
                                            getMyCar();
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Removes the row on screen first. It then marks the car inactive, deletes the car's values
     * from the user document and re-caches the user with its cars once the update succeeds.
     */
    public void deleteCar(final int position) {
        // The row is removed from both parallel lists at once, before the network calls, so the
        // list updates straight away.
        final MyCar deletedCar = myCars.get(position);
        myCars.remove(position);
        cars.remove(position);
        listAdapter.notifyDataSetChanged();
        // An empty list triggers invalidateOptionsMenu so the options menu is rebuilt.
        if (myCars.size() == 0) {
            invalidateOptionsMenu();
        }

        // Formats the current time as a 14-digit string running from year to seconds, stored as
        // the user's updatedAt.
        String timeStamp = (String) DateFormat.format("yyyyMMddHHmmss", new Date());

        final Map<String, Object> map = new HashMap<>();
        map.put("updatedAt", timeStamp);

        // The list is read from CarsThailand and shows active cars only.
        FirebaseFirestore.getInstance().collection("CarsThailand").document(deletedCar.getChassisNumber()).update("isActive", false);
        // The update to the car document above is not awaited, so it may finish before or after
        // this transaction.
        final DocumentReference userRef = FirebaseFirestore.getInstance().collection("UsersThailand")
                .document(user.getObjectId());
        FirebaseFirestore.getInstance().runTransaction(new Transaction.Function<Void>() {
                    @Override
                    public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {
                        // The arrays are parallel, so the one position found by chassis number is
                        // removed from each of them.
                        DocumentSnapshot snapshot = transaction.get(userRef);
                        // Copies the map so that each time the transaction function runs, it
                        // starts again from only updatedAt.
                        Map<String, Object> update = new HashMap<>(map);
                        Object chassisNumbers = snapshot.get("chassisNumber");
                        // Any value that is not a list, or a list without this chassis number,
                        // gives -1, so only updatedAt is written.
                        int index = chassisNumbers instanceof List ? ((List<?>) chassisNumbers).indexOf(deletedCar.getChassisNumber()) : -1;
                        if (index >= 0) {
                            for (String field : new String[]{"vehicle", "chassisNumber", "chassisPhoto"}) {
                                Object value = snapshot.get(field);
                                // Trace: with chassisNumber [A, B, C] and B deleted, index is 1,
                                // so vehicle [x, y, z] becomes [x, z]; a field shorter than index
                                // + 1 is left untouched.
                                if (value instanceof List && index < ((List<?>) value).size()) {
                                    List<Object> remaining = new ArrayList<Object>((List<?>) value);
                                    // index is a primitive int, so this removes by position, not
                                    // by an equal element.
                                    remaining.remove(index);
                                    update.put(field, remaining);
                                }
                            }
                        }
                        // The write runs in the same transaction as the read, so the user document
                        // cannot change between finding the index and removing it.
                        transaction.update(userRef, update);
                        return null;
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Re-caches the user with its cars, as onResume does.
                        updateUserToLocal();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The cached user still holds the car, so its row is shown again.
                        getMyCar();
                        // The options menu is rebuilt because the list may be non-empty again
                        // after the restore.
                        invalidateOptionsMenu();
                    }
                });
    }
}

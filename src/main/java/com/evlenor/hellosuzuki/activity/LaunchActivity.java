/*
 * Shows a launch screen, refreshes the stored push subscription for a signed-in user, records the
 * device's public IP address in the "MyPreference" preferences, and after three seconds opens
 * MainActivity or ChatAppActivity. The routing runs from a Handler post and reads the same
 * preferences file that updatePushId and the IP callback write. The IP lookup and the Firestore
 * calls are asynchronous, so they can complete after this activity has finished. When
 * DatabaseHelper.checkDataBase finds the local database, the file is deleted, the session keys are
 * removed and Firebase is signed out, which sends the user to MainActivity. For a "user" account
 * without that database, the Firestore profile and car records are updated, and getLatestUserData
 * caches the refreshed profile with its cars as JSON under "currentUser".
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.onesignal.OneSignal;
import com.evlenor.hellosuzuki.Interface.IPService;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.IPAddress;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.DatabaseHelper;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.ServiceUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // The default "" means no stored session. This local is read once here and also decides
        // the delayed routing, so changes to the preference during the delay don't alter that
        // choice.
        String currentUserId = getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .getString("currentUserId", "");

        if (!currentUserId.isEmpty()) {
            // Runs before the delayed routing, so the pushId saved by updatePushId is already in
            // preferences when the dealer and user branches read it.
            updatePushId();
        }

        // Gson decodes the lookup response into IPAddress.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServiceUrl.of("https://api.ipify.org/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        IPService ipService = retrofit.create(IPService.class);

        // Call the getMyIP() method to fetch the IP address
        Call<IPAddress> ipCall = ipService.getMyIP();
        // enqueue runs the request in the background and delivers the callbacks later, so
        // ipAddress may still be unset when the delayed routing runs.
        ipCall.enqueue(new Callback<IPAddress>() {
            @Override
            public void onResponse(Call<IPAddress> call, Response<IPAddress> response) {
                // Handle the response and extract the IP address
                IPAddress ipAddress = response.body();
                // Retrofit gives a null body for a non-2xx response, so nothing is written then
                // and any earlier stored ipAddress stays.
                if (ipAddress != null && ipAddress.getIp() != null) {
                    SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("ipAddress", ipAddress.getIp());
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Call<IPAddress> call, Throwable t) {
                // Store a placeholder address when the lookup fails
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("ipAddress", "0.0.0.0");
                editor.apply();
            }
        });

        // A Handler made with no arguments is bound to the current thread's Looper, here the UI
        // thread, so run executes on the main thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                // Both a Firebase session and a stored currentUserId are needed. If either is
                // missing, for example Firebase is signed in but preferences were cleared, the
                // else branch opens MainActivity.
                if (currentUser != null && !currentUserId.isEmpty()) {
                    DatabaseHelper dbHelper = new DatabaseHelper(LaunchActivity.this);
                    // A present local database ends the session entirely in this branch instead of
                    // continuing to the chat screen.
                    if (dbHelper.checkDataBase()) {
                        // Old local database found: remove it and sign the user out
                        deleteDatabase();
                        SharedPreferences mSharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        // These values are read before the keys are removed below, because the
                        // push-id removal calls need them.
                        String pushId = mSharedPreferences.getString("pushId", "");
                        String userId = mSharedPreferences.getString("currentUserId", "");
                        String userType = mSharedPreferences.getString("userType", "");

                        // "smt", an empty type or any other unmatched value skips push-id cleanup.
                        switch (userType){
                            case "smt":
                                break;
                            case "dealer":
                                PushNotifications.removeDealerPushId(userId, pushId, getApplicationContext());
                                break;

                            case "user":
                                PushNotifications.removeUserPushId(userId, "");
                                break;
                        }
                        // Only the session keys are removed; pushId, fcmToken and ipAddress remain
                        // in preferences.
                        editor.remove("currentUserId");
                        editor.remove("userType");
                        editor.remove("currentUser");
                        editor.remove("currentUserChat");
                        editor.apply();

                        // Signing out after clearing preferences means the next launch finds no
                        // Firebase user and takes the MainActivity path.
                        FirebaseAuth.getInstance().signOut();

                        Intent mIntent = new Intent(LaunchActivity.this, MainActivity.class);
                        startActivity(mIntent);
                        // Zero for both animation resources turns off the transition animation.
                        overridePendingTransition(0, 0);
                    } else {
                        SharedPreferences mSharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        String userId = mSharedPreferences.getString("currentUserId", "");
                        if (!userId.isEmpty()) {
                            String userType = mSharedPreferences.getString("userType", "");
                            switch (userType) {
                                case "smt":
                                    break;
                                case "dealer": {
                                    String pushId = mSharedPreferences.getString("pushId", "");
                                    if (!pushId.isEmpty()) {
                                        // The dealer push id is refreshed only when one is stored;
                                        // fcmToken is sent as stored, or "" when absent.
                                        PushNotifications.updateDealerPushId(userId, pushId, mSharedPreferences.getString("fcmToken", ""));
                                    }
                                    break;
                                }

                                case "user":
                                    if (!dbHelper.checkDataBase()) {
                                        // The result has 14 digits with no separators: four for
                                        // the year, then two each for month, day, 24-hour hour,
                                        // minute and second. The same local-clock value goes into
                                        // lastOnline and updatedAt.
                                        String date = (String) DateFormat.format("yyyyMMddHHmmss", new java.util.Date());
                                        String deviceName = DeviceName.getDeviceName();
                                        Map<String, Object> data = new HashMap<>();
                                        // pushId is added only when non-empty, and update leaves
                                        // fields missing from the map unchanged, so an existing
                                        // pushId in Firestore is not cleared.
                                        String pushId = mSharedPreferences.getString("pushId", "");
                                        if (!pushId.isEmpty()) {
                                            data.put("pushId", pushId);
                                        }
                                        data.put("device", deviceName);
                                        data.put("osVersion", "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT);
                                        data.put("appVersion", "Build " + "6.12");
                                        data.put("language", Locale.getDefault().getLanguage());
                                        data.put("lastOnline", date);
                                        data.put("updatedAt", date);
                                        // Firestore fills serverTimestamp on write, so
                                        // lastOnlineTimestamp uses server time while lastOnline
                                        // uses the device clock.
                                        data.put("lastOnlineTimestamp", FieldValue.serverTimestamp());

                                        // update, unlike set, fails if the document does not
                                        // exist. The id here is the Firebase uid, while
                                        // getLatestUserData reads the stored currentUserId, so
                                        // both refer to the same document only when those ids are
                                        // equal.
                                        FirebaseFirestore.getInstance().collection("UsersThailand")
                                                .document(currentUser.getUid()).update(data)
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void unused) {
                                                        // The profile is re-read only after the update
                                                        // succeeds, so the cached currentUser includes the
                                                        // fields just written. On failure the cache stays as
                                                        // it was.
                                                        getLatestUserData(userId);
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {

                                                    }
                                                });

                                        if (!pushId.isEmpty()) {
                                            // Every car whose userId field matches gets the same
                                            // pushId. Each write targets the document whose id is
                                            // that car's chassisNumber field, and a car without
                                            // the field is skipped.
                                            FirebaseFirestore.getInstance().collection("CarsThailand").whereEqualTo("userId", currentUser.getUid()).get()
                                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                            // A failed query is ignored, so car push ids stay
                                                            // unchanged.
                                                            if (task.isSuccessful()) {
                                                                for (QueryDocumentSnapshot document : task.getResult()) {
                                                                    String chassisNumber = document.getString("chassisNumber");
                                                                    Map<String, Object> updates = new HashMap<>();
                                                                    updates.put("pushId", pushId);
                                                                    if (chassisNumber != null) {
                                                                        FirebaseFirestore.getInstance().collection("CarsThailand")
                                                                                .document(chassisNumber).update(updates)
                                                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                    @Override
                                                                                    public void onSuccess(Void unused) {
                                                                                    }
                                                                                })
                                                                                .addOnFailureListener(new OnFailureListener() {
                                                                                    @Override
                                                                                    public void onFailure(@NonNull Exception e) {
                                                                                    }
                                                                                });
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                            }
                        }

                        // Every type that reaches here, including "smt", goes to chat as soon as
                        // its case ends. The Firestore writes started above keep running in the
                        // background.
                        Intent mIntent = new Intent(LaunchActivity.this, ChatAppActivity.class);
                        startActivity(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    overridePendingTransition(0, 0);
                }
                // finish runs on every path, so Back from the next screen does not return to this
                // launch screen.
                finish();
            }
        }, 3000);
    }

    /**
     * Reads the user's Firestore profile, then every car whose userId matches, and saves the
     * profile with its cars as JSON under "currentUser". Each Firestore map is converted to JSON
     * by Gson and passed to the User or Car constructor. A failed task or a missing profile
     * document leaves the cache untouched.
     */
    private void getLatestUserData(String userId) {
        FirebaseFirestore.getInstance().collection("UsersThailand")
                .document(userId).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot documentSnapshot = task.getResult();
                            if (documentSnapshot.exists()) {
                                String userStr = new Gson().toJson(documentSnapshot.getData());
                                User mUser = new User(userStr);

                                FirebaseFirestore.getInstance().collection("CarsThailand")
                                        .whereEqualTo("userId", userId)
                                        .get()
                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                            @Override
                                            public void onComplete(@NonNull Task<QuerySnapshot> task2) {
                                                // Zero matching cars gives an empty Car array, not
                                                // null, so the cached user still has a myCar value.
                                                if (task2.isSuccessful()) {
                                                    ArrayList<Car> myCarList = new ArrayList<>();
                                                    for (QueryDocumentSnapshot document : task2.getResult()) {
                                                        String carStr = new Gson().toJson(document.getData());
                                                        myCarList.add(new Car(carStr));
                                                    }
                                                    Car[] myCar = myCarList.toArray(new Car[myCarList.size()]);
                                                    mUser.setMyCar(myCar);

                                                    String userJson = new Gson().toJson(mUser);
                                                    SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    editor.putString("currentUser", userJson);
                                                    editor.apply();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Checks for the database again before deleting. The file is removed by Context's
     * deleteDatabase(String) overload, which is a different method from this no-argument one.
     */
    private void deleteDatabase() {
        DatabaseHelper dbHelper = new DatabaseHelper(LaunchActivity.this);
        if (dbHelper.checkDataBase()) {
            // Builds the path of the app's databases folder from dataDir; the file name
            // suzuki.sqlite is appended below.
            String path = getApplicationInfo().dataDir + "/databases/";

            //destroy any database connections before deleting the file
            dbHelper.close();

            File sd = Environment.getDataDirectory();
            File back = new File(sd, path + "suzuki.sqlite");

            //Calls the parent class delete method
            this.deleteDatabase(path + "suzuki.sqlite");
        }
    }

    /**
     * Saves the current OneSignal subscription id to preferences and sends it to the backend call
     * that matches the stored user type. If the device is not opted in, nothing is saved and only
     * an error is logged.
     */
    private void updatePushId() {
        if (OneSignal.getUser().getPushSubscription().getOptedIn()) {
            String pushId = OneSignal.getUser().getPushSubscription().getId();
            SharedPreferences mSharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            if (!pushId.isEmpty()) {
                editor.putString("pushId", pushId);
            } else {
                editor.putString("pushId", "");
            }
            editor.apply();

            String userId = mSharedPreferences.getString("currentUserId", "");
            String fcmToken = mSharedPreferences.getString("fcmToken", "");
            if (!userId.isEmpty()) {
                String userType = mSharedPreferences.getString("userType", "");
                // Dealers get the push id together with fcmToken, users get it with this activity
                // as context, and "smt" or an unmatched type gets no call.
                switch (userType) {
                    case "smt":
                        break;

                    case "dealer":
                        PushNotifications.updateDealerPushId(userId, pushId, fcmToken);
                        break;

                    case "user":
                        PushNotifications.updateUserPushId(userId, pushId, this);
                        break;
                }
            }

        } else {
            Log.e("AAA", "NOT GET PUSH ID");
        }
    }
}

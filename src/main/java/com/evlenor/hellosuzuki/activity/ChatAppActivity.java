/*
 * Runs the main tabbed screen shown after sign-in: five fragments in a ViewPager tied to a
 * TabLayout, a toolbar notification button with an unread-count badge, and a set of public
 * navigation methods that open the app's other screens. onCreate builds the tabs and registers a
 * OneSignal foreground listener that turns booking notifications into a dialog. Depending on the
 * stored userType, onCreate also loads unread notifications from Firestore and keeps the badge
 * current with a snapshot listener. onResume checks the login, refreshes the update prompt, device
 * id and push id, writes device details for users, and then routes to a tab or screen based on
 * flags left in the "MyPreference" shared preferences. Much of the state is shared through that
 * preferences file, whose keys (userType, currentUserId, currentUser and the routing flags) are
 * read and written here. onActivityResult passes the results of screens started for a result back
 * to the fragment of the matching type.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.onesignal.OneSignal;
import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationWillDisplayEvent;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.PagerAdapter;
import com.evlenor.hellosuzuki.adapter.TabFragmentAdapter;
import com.evlenor.hellosuzuki.fragment.ContactFragment;
import com.evlenor.hellosuzuki.fragment.MenuFragment;
import com.evlenor.hellosuzuki.fragment.PrivilegeFragment;
import com.evlenor.hellosuzuki.fragment.RecentFragment;
import com.evlenor.hellosuzuki.fragment.SettingsFragment;
import com.evlenor.hellosuzuki.fragment.TimelineFragment;
import com.evlenor.hellosuzuki.model.AppVersion;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.NotificationDealerMessage;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.model.Recent;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.popup.PhotoFullPopupWindow;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.nikartm.support.ImageBadgeView;

/**
 * Implements the interaction listener of each of the six fragment types named here. The only
 * listener method overridden in this class, onFragmentInteraction, does nothing.
 */
public class ChatAppActivity extends AppCompatActivity
        implements ContactFragment.OnFragmentInteractionListener,
        RecentFragment.OnFragmentInteractionListener,
        TimelineFragment.OnFragmentInteractionListener,
        PrivilegeFragment.OnFragmentInteractionListener,
        MenuFragment.OnFragmentInteractionListener,
        SettingsFragment.OnFragmentInteractionListener {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. Each value must
     * stay distinct from the others, including SCAN_QR_CODE further down.
     */
    private static final int SELECT_START_CHAT = 5;
    private static final int SELECT_ADD_DEALER = 7;
    private static final int POST_TIMELINE = 11;
    private static final int SELECT_LANGUAGE = 9;
    private static final int SELECT_REPORT = 13;
    /**
     * Holds the five tab fragments. A page index equals the order the fragments are added in
     * onCreate, so 1 is the recent chats tab, 2 the timeline tab and 3 the menu tab.
     */
    ViewPager viewPager;
    TabFragmentAdapter pagerAdapter;
    ArrayList<Fragment> fragments;
    TabLayout tabLayout;
    TextView tv;
    /**
     * Chat room id built by the latest goToStartChat call; it is only written in this class.
     */
    String chatRoomIdSpecial;
    /**
     * Milliseconds the notification worker thread sleeps before it posts the booking dialog to the
     * UI thread.
     */
    private static final int SLEEP_TIME_TO_MIMIC_ASYNC_OPERATION = 2000;
    /**
     * Count shown on the chats tab badge. It is kept so setBadge can redraw the same value after
     * the tab views are rebuilt, as happens after a language change in onActivityResult.
     */
    long  unreadBadge=0;
    boolean isPrivilege=false;
    TabLayout.Tab contactTab;
    TabLayout.Tab chatTab;
    TabLayout.Tab timelineTab;
    TabLayout.Tab menuTab;
    TabLayout.Tab settingsTab;
    /**
     * Toolbar button whose badge shows notificationCenterCount. onCreate hides it for smt users
     * and for users whose cached record says they have no car.
     */
    ImageBadgeView notificationButton;
    PagerAdapter adapter ;
    /**
     * Size of whichever unread list this screen tracks, user or dealer. It is recomputed after the
     * first query and after each ADDED or REMOVED change, and the badge is cleared when it is
     * zero.
     */
    int notificationCenterCount=0;
    /**
     * Unread notifications for a user account. The first load sorts them; the snapshot listener
     * then appends new ones at the end and removes read or deleted ones by notificationId.
     */
    ArrayList<NotificationMessage> notificationMessageArrayList;
    /**
     * Dealer counterpart of notificationMessageArrayList, filled and kept current by
     * getDealerNotifications in the same way.
     */
    ArrayList<NotificationDealerMessage> notificationDealerMessageArrayList;
    private static final int SCAN_QR_CODE = 15;
    /**
     * Kept in a field so that onDestroy can unregister the same listener instance from OneSignal;
     * a new instance would not match.
     */
    private INotificationLifecycleListener foregroundLifecycleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_app);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only the custom toolbar TextView shows the app
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv = findViewById(R.id.tv_toolbar_title);
        tv.setText(getString(R.string.app_name));
        FontManager fontManager = new FontManager(this);
        tv.setTypeface(fontManager.getFontBoldEn());
        tv.setTextSize(20);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Initialize the Array of Fragments
        fragments = new ArrayList<>();
        // The order of these adds fixes each tab's index: 0 contacts, 1 recent, 2 timeline, 3
        // menu, 4 settings. setBadge and every setCurrentItem call in this class rely on these
        // positions.
        fragments.add(new ContactFragment());
        fragments.add(new RecentFragment());
        fragments.add( new TimelineFragment());

        fragments.add(new MenuFragment());
        // Subscribes this install to a fixed FCM topic. The completion listener ignores the
        // result, so a failed subscription is neither retried nor reported.
        FirebaseMessaging.getInstance().subscribeToTopic("HelloSuzukiAndroid")
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });
        fragments.add( new SettingsFragment());

        // Setup with the ViewPagerAdapter
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), getApplicationContext(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With five pages and an off-screen limit of five, every tab fragment stays alive. This is
        // why onActivityResult can find each fragment type among the fragment manager's fragments.
        viewPager.setOffscreenPageLimit(5);

        // setBadge calls setupWithViewPager, which rebuilds the tabs from the adapter, so it must
        // run after setAdapter. Passing the initial zero leaves the chats badge hidden.
        setBadge(unreadBadge);
        // Both lists must exist before getUserNotifications or getDealerNotifications runs near
        // the end of onCreate, because their callbacks clear and refill them.
        notificationMessageArrayList=new ArrayList<>();
        notificationDealerMessageArrayList=new ArrayList<>();

        notificationButton = findViewById(R.id.notificationButton);
        notificationButton.setVisibility(View.VISIBLE);
        // Reads userType at click time, so a later change in preferences is respected. Only "user"
        // and "dealer" open a notification center; any other value, including an empty one, makes
        // the click do nothing.
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                String userType = sharedPref.getString("userType", "");
                if (userType.equals("user")) {
                    Intent intent = new Intent(ChatAppActivity.this, NotificationCenterActivity.class);
                    startActivity(intent);
                } else if (userType.equals("dealer")) {
                    Intent intent = new Intent(ChatAppActivity.this, NotificationCenterDealerActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Swipes in the pager move the selected tab, and the tab listener below moves the pager
        // when a tab is tapped, so the two stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Starts on the timeline tab, index 2. onResume may then move to another tab if a routing
        // flag is set.
        viewPager.setCurrentItem(2);




        // OneSignal calls this before it displays a notification while the app is in the
        // foreground.
        foregroundLifecycleListener = new INotificationLifecycleListener() {
            @Override
            public void onWillDisplay(INotificationWillDisplayEvent event) {

                final IDisplayableNotification notification = event.getNotification();
                final JSONObject data = notification.getAdditionalData();

                // call event.preventDefault() to not display the notification
                event.preventDefault();
                // Runs on a new background thread that sleeps for 2000 ms and then posts the
                // dialog with runOnUiThread, because dialogs must be built and shown on the main
                // thread. The default display was already prevented above, so a notification
                // without a bookingnumber field is not shown at all.
                final Runnable r1 = () -> {

                    try {
                        Thread.sleep(SLEEP_TIME_TO_MIMIC_ASYNC_OPERATION);
                    } catch (InterruptedException e) {}
                    // A dialog appears only when the additional data exists and bookingnumber is
                    // present and not JSON null, because isNull returns true for a missing key
                    // too.
                    if(data != null) {
                        if(!data.isNull("bookingnumber")){
                            ChatAppActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatAppActivity.this);
                                    builder.setTitle(notification.getTitle());
                                    builder.setMessage(notification.getBody());

                                    builder.setPositiveButton(getString(R.string.view), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                // Any of the five keys missing makes getString throw
                                                // before apply runs, so none of them is saved. The
                                                // tab switch and the booking screen below still run
                                                // in that case.
                                                String bookingNumber = data.getString("bookingnumber");
                                                String bookingDate = data.getString("bookingdate");
                                                String bay = data.getString("bay");
                                                String startTime = data.getString("starttime");
                                                String endTime = data.getString("endtime");
                                                SharedPreferences.Editor editor = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                                                editor.putString("bookingnumber", bookingNumber);
                                                editor.putString("bookingdate",bookingDate);
                                                editor.putString("bay",bay);
                                                editor.putString("starttime",startTime);
                                                editor.putString("endtime",endTime);
                                                editor.apply();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Moves to the menu tab, index 3, then opens the
                                            // dealer booking screen with the from-notification
                                            // flag set.
                                            viewPager.setCurrentItem(3);
                                            goToDealerBookingFromNotification();
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Clears booking keys that may remain from an earlier
                                            // View tap. Without this, onResume would still find a
                                            // non-empty bookingnumber and switch to the menu tab.
                                            SharedPreferences.Editor editor = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                                            editor.remove("bookingnumber");
                                            editor.remove("bookingdate");
                                            editor.remove("bay");
                                            editor.remove("starttime");
                                            editor.remove("endtime");
                                            editor.apply();

                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.show();

                                }
                            });
                        }
                    }
                };
                new Thread(r1).start();
            }
        };
        OneSignal.getNotifications().addForegroundLifecycleListener(foregroundLifecycleListener);
        askNotificationPermission();

        // Chooses the button state and which unread list to load. smt hides the button, dealer
        // always loads dealer notifications, and user loads only when the cached currentUser JSON
        // says haveCar is true. Any other userType, including an empty one, leaves the button
        // visible with no badge.
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = sharedPref.getString("userType", "");
        if (userType.equals("smt")) {
            notificationButton.setVisibility(View.GONE);
        }
        else if (userType.equals("dealer")) {
            notificationButton.setVisibility(View.VISIBLE);
            getDealerNotifications();
        }
        else if (userType.equals("user")) {
            String _currentUser = sharedPref.getString("currentUser", "");
            if (!_currentUser.isEmpty()) {
                User currentUser = new User(_currentUser);
                // When haveCar is null, the button keeps the VISIBLE state set earlier in
                // onCreate, but nothing is loaded, so its badge stays empty.
                if (currentUser.getHaveCar() != null) {
                    if (currentUser.getHaveCar() == true) {
                        notificationButton.setVisibility(View.VISIBLE);
                        getUserNotifications();
                    } else {
                        notificationButton.setVisibility(View.GONE);
                    }
                }


            }

        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = sharedPref.getString("userType", "");
        String currentUserId = sharedPref.getString("currentUserId", "");

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

            // Neither branch returns, so getAppVersion, the push id update and the routing below
            // still run after goToLogout has started MainActivity.
            if (firebaseUser == null) {
                goToLogout();
            }
            // An empty currentUserId means no local login, so the Firebase session is also ended
            // before going back to MainActivity.
            if (currentUserId.isEmpty()) {
                FirebaseAuth.getInstance().signOut();
                goToLogout();
            }
        // These three run on every resume, so the update prompt can reappear and the stored device
        // id and push id are refreshed each time the screen comes back.
        getAppVersion();
        getDeviceIdForAndroid();
        updatePushId();

        if (userType.equals("user")) {
            //get latest deviceName, osVersion, appVersion and last online time, update to firebase
            String now = DateFormat.format("yyyyMMddHHmmss", new Date()).toString();

            String device = DeviceName.getDeviceName();
            String androidVersion = Build.VERSION.RELEASE;
            String androidAPI = String.valueOf(Build.VERSION.SDK_INT);
            // Joins the release name and the SDK level into one readable string for the user
            // record.
            String os = "Android OS " + androidVersion + " API " + androidAPI;
            // This text and the "6.12" compared in getAppVersion are separate literals and must be
            // changed together.
            String appVersion = "Build " + "6.12";
            Map<String, Object> updateUserData = new HashMap<>();
            updateUserData.put("device",device);
            updateUserData.put("osVersion",os);
            updateUserData.put("appVersion",appVersion);
            updateUserData.put("lastOnline",now);
            updateUserData.put("updatedAt",now);
            // update writes only the listed fields and fails, without creating anything, if the
            // user document does not exist. The returned task is not observed, so such a failure
            // passes silently.
            FirebaseFirestore.getInstance().collection("UsersThailand").document(currentUserId).update(updateUserData);

            // Refreshes the cached currentUser JSON, cars included, which goToBooking and
            // goToServiceHistory later read.
            getLatestUserData(currentUserId);
        }

        // Routing flags left by other parts of the app. The first non-empty one in the order
        // checked below wins. Only the comeFrom branches clear their own key here, so the other
        // flags stay in place and keep routing on later resumes until something else removes them.
        String chatRoomId = sharedPref.getString("chatRoomId", "");
        String bookingNumber = sharedPref.getString("bookingnumber", "");
        String serviceStatus = sharedPref.getString("servicestatus", "");
        String goToPrivilege = sharedPref.getString("GoToPrivilege", "");
        String nextPointExpiredDate = sharedPref.getString("nextPointExpiredDate", "");
        String serviceReminderId = sharedPref.getString("serviceReminderId", "");
        String sendSurveyId = sharedPref.getString("sendSurveyId", "");
        String saleSurveyUrl = sharedPref.getString("saleSurveyUrl", "");
        String notiType = sharedPref.getString("notiType", "");
        String comeFrom = sharedPref.getString("comeFrom", "");

        // A pending chat room id selects the recent chats tab, index 1.
        if (chatRoomId.length() > 0) {
            viewPager.setCurrentItem(1);
        }
        else if (bookingNumber.length() > 0) {
            viewPager.setCurrentItem(3);
        } else if (serviceStatus.length() > 0) {
            viewPager.setCurrentItem(3);
        } else if (goToPrivilege.length() > 0) {
            viewPager.setCurrentItem(3);
            goToPrivilege();
        } else if (nextPointExpiredDate.length() > 0) {
            Intent intent = new Intent(ChatAppActivity.this, NotificationCenterActivity.class);
            startActivity(intent);
        } else if (serviceReminderId.length() > 0) {
            Intent intent = new Intent(ChatAppActivity.this, NotificationCenterActivity.class);
            startActivity(intent);
        } else if (sendSurveyId.length() > 0) {
            Intent intent = new Intent(ChatAppActivity.this, NotificationCenterActivity.class);
            startActivity(intent);
        } else if (saleSurveyUrl.length() > 0) {
            Intent intent = new Intent(ChatAppActivity.this, NotificationCenterActivity.class);
            startActivity(intent);

        }

        // NOTIFICATION CENTER
        else if (comeFrom.equals("NotiCenterBookingPoints")) {
            Log.e("AAA","Go Privilege NotiCenterBookingPoints");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("comeFrom");
            editor.apply();
            viewPager.setCurrentItem(3);
            goToPrivilege();
        }
        else if (comeFrom.equals("NotiCenterServicePoints")) {
            Log.e("AAA","Go Privilege NotiCenterServicePoints");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("comeFrom");
            editor.apply();
            viewPager.setCurrentItem(3);
            goToPrivilege();
        }
        else if (comeFrom.equals("NotiCenterCampaignInactive")) {
            Log.e("AAA","Go Privilege NotiCenterCampaignInactive");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("comeFrom");
            editor.apply();
            viewPager.setCurrentItem(3);
            goToPrivilege();
        }
        else if (comeFrom.equals("NotiCenterCampaignRank")) {
            Log.e("AAA","Go Privilege NotiCenterCampaignRank");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("comeFrom");
            editor.apply();
            viewPager.setCurrentItem(3);
            goToPrivilege();
        }

        // Clears every notification this app shows in the tray each time the screen resumes.
        OneSignal.getNotifications().clearAllNotifications();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the registration currently held in the field. Each successful
        // getUserNotifications or getDealerNotifications call replaces it with the newest one.
        if (userNotificationListener != null) {
            userNotificationListener.remove();
        }
        if (foregroundLifecycleListener != null) {
            OneSignal.getNotifications().removeForegroundLifecycleListener(foregroundLifecycleListener);
        }

        super.onDestroy();
    }
    /**
     * Created as a field initializer because registerForActivityResult must be called before the
     * activity is started. On denial an alert is shown, but only if the activity is not finishing.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // FCM SDK (and your app) can post notifications.
                } else {
                    // Inform the user that the app will not show notifications.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                Utils.alertDialog(com.evlenor.hellosuzuki.activity.ChatAppActivity.this, getString(R.string.no_show_notification));
                            }
                        }
                    });

                }
            });
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only when the permission is neither granted nor in the rationale state is the system
            // prompt launched; the result goes to requestPermissionLauncher.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // No rationale is shown and the permission is not requested here.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen in a new task instead of finishing, so this
        // activity stays alive in its own task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
    /**
     * Reads the Android document in AppVersionThailand and may show an update prompt. The dialog
     * text is Thai when the device language code is "th" and English otherwise. A force flag makes
     * the dialog non-cancelable and drops the Cancel button. The update button still dismisses it
     * after opening the link, so a forced prompt comes back on the next onResume. A failed read or
     * a missing document shows nothing.
     */
    private void getAppVersion() {
        DocumentReference ref = FirebaseFirestore.getInstance().collection("AppVersionThailand").document("Android");
        ref.get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();
                            if (doc.exists()) {
                                // Versions are compared part by part: a stored "6.13" is newer
                                // than the local "6.12" and "6.9" is older, so the dialog is shown
                                // for a newer version if getDisplay() is also true.
                                Gson gson = new Gson();
                                // The Firestore field map is turned into JSON with Gson and parsed
                                // by AppVersion's JSON constructor, so the field names must match
                                // what that constructor reads.
                                String appVersionJson = gson.toJson(doc.getData());
                                AppVersion appVersion = new AppVersion(appVersionJson);
                                if (Utils.compareVersions("6.12", appVersion.getAppVersion()) < 0 && appVersion.getDisplay()) {
                                    String alertTitleTh = appVersion.getTitleTh();
                                    String alertMsgTh = appVersion.getDetailTh();
                                    String alertTitle = "";
                                    String alertMsg = "";
                                    String currentLanguage = Locale.getDefault().getLanguage();
                                    if (currentLanguage.equals("th")) {
                                        alertTitle = appVersion.getTitleTh();
                                        alertMsg = appVersion.getDetailTh();
                                    } else {
                                        alertTitle = appVersion.getTitleEn();
                                        alertMsg = appVersion.getDetailEn();
                                    }

                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ChatAppActivity.this);
                                    builder.setTitle(alertTitle);
                                    builder.setMessage(alertMsg);
                                    // Non-forced prompts can be closed with Back or an outside
                                    // tap; forced ones can only be left through the update button.
                                    if (appVersion.getForce()) {
                                        builder.setCancelable(false);
                                    } else {
                                        builder.setCancelable(true);
                                    }

                                    builder.setPositiveButton(R.string.UpdateAppVersion, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // Opens the stored link with ACTION_VIEW; which app
                                            // handles it depends on the link's scheme.
                                            intent.setData(Uri.parse(appVersion.getLink()));
                                            startActivity(intent);
                                        }
                                    });
                                    if (!appVersion.getForce()) {
                                        builder.setNegativeButton(R.string.Cancel, null);
                                    }

                                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                                    dialog.show();
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Stores the Firebase installation id under deviceId in the preferences. A failed task leaves
     * any previous value in place.
     */
    private void getDeviceIdForAndroid() {
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            SharedPreferences.Editor editor = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                            String deviceId = task.getResult();
                            editor.putString("deviceId",deviceId);
                            editor.apply();
                        }
                    }
                });
    }
    /**
     * Works in two chained steps. It first reads the user document, then queries CarsThailand for
     * every car whose userId matches. It puts those cars on the user as myCar and saves the user,
     * serialized with Gson, as currentUser. If either step fails or the user document is missing,
     * the cached currentUser is left unchanged.
     */
    private void getLatestUserData(String userId) {

        DocumentReference ref = FirebaseFirestore.getInstance().collection("UsersThailand").document(userId);
        ref.get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();
                            if (doc.exists()) {
                                Gson gson = new Gson();
                                String userJson = gson.toJson(doc.getData());
                                User mUser = new User(userJson);

                                FirebaseFirestore.getInstance().collection("CarsThailand")
                                        .whereEqualTo("userId", userId)
                                        .get()
                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                            @Override
                                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                if (task.isSuccessful()) {
                                                    ArrayList<Car> cars = new ArrayList<Car>();
                                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                                        String carJson = new Gson().toJson(document.getData());
                                                        Car car = new Car(carJson);
                                                        cars.add(car);
                                                    }
                                                    // With no matching cars the array is empty, not
                                                    // null, so later myCar length checks see zero.
                                                    Car[] carArray = cars.toArray(new Car[cars.size()]);
                                                    mUser.setMyCar(carArray);
                                                    String currentUser = new Gson().toJson(mUser);

                                                    SharedPreferences.Editor editor = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                                                    editor.putString("currentUser", currentUser);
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
     * Walks the TabLayout's first child, the strip that holds the tab views, and restyles every
     * AppCompatTextView inside each tab. Thai gets bold Thai at 17 and other languages get bold
     * English at 12. Clearing the transformation method removes any all-caps transform applied to
     * tab labels.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof AppCompatTextView) {
                    FontManager fontManager = new FontManager(this);
                    String currentLanguage = Locale.getDefault().getLanguage();

                    if (currentLanguage.equals("th")) {
                        TextView tv = (TextView) tabViewChild;
                        tv.setTransformationMethod(null);
                        tv.setTypeface(fontManager.getFontBoldTh());
                        tv.setTextSize(17);
                    } else {
                        TextView tv = (TextView) tabViewChild;
                        tv.setTransformationMethod(null);
                        tv.setTypeface(fontManager.getFontBoldEn());
                        tv.setTextSize(12);
                    }

                }
            }
        }
    }
    /*
    change all the text in viewgroup to bold font
     */
    public void changeFontInViewGroup(ViewGroup vg) {
        // Recurses into nested ViewGroups, so TextViews at any depth are restyled.
        // isAssignableFrom also accepts subclasses, so buttons and other TextView subclasses
        // change too.
        for (int i=0;i<vg.getChildCount();i++) {
            View tabViewChild = vg.getChildAt(i);
            if (TextView.class.isAssignableFrom(tabViewChild.getClass())) {
                FontManager fontManager = new FontManager(this);
                String currentLanguage = Locale.getDefault().getLanguage();
                if (currentLanguage.equals("th")) {
                    TextView tv = (TextView) tabViewChild;
                    tv.setTransformationMethod(null);
                    tv.setTypeface(fontManager.getFontBoldTh());
                    tv.setTextSize(17);
                } else {
                    TextView tv = (TextView) tabViewChild;
                    tv.setTransformationMethod(null);
                    tv.setTypeface(fontManager.getFontBoldEn());
                    tv.setTextSize(12);
                }

            } else if(ViewGroup.class.isAssignableFrom(tabViewChild.getClass())){
                changeFontInViewGroup((ViewGroup) vg.getChildAt(i));
            }
        }
    }
    /**
     * Rebuilds all five tab custom views on every call, because setupWithViewPager recreates the
     * tabs from the adapter and drops the earlier custom views. Only the chats tab shows a count.
     * Example: 3 shows "3", while 0 or any negative value hides that badge. getTabAt(0) through
     * getTabAt(4) assume the adapter has exactly five pages.
     */
    public void setBadge(long noOfBadge) {
        unreadBadge=noOfBadge;
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setCustomView(R.layout.tab_contacts);
        View view = tabLayout.getTabAt(0).getCustomView();
        TextView tvCount = view.findViewById(R.id.tvBadgeContacts);
        tvCount.setText("");
        tvCount.setVisibility(View.GONE);
        TextView textViewContacts = view.findViewById(R.id.tvTabContacts);


        tabLayout.getTabAt(1).setCustomView(R.layout.tab_chats);
        view = tabLayout.getTabAt(1).getCustomView();

         tvCount = view.findViewById(R.id.tvBadgeChats);
        // A count of zero or less hides the badge instead of showing "0".
        if (noOfBadge <= 0) {
            tvCount.setText("");
            tvCount.setVisibility(View.GONE);
        } else {
            String s = String.valueOf(noOfBadge);
            tvCount.setText(s);
            tvCount.setVisibility(View.VISIBLE);
        }
        TextView textViewChats = view.findViewById(R.id.tvTabChats);


        tabLayout.getTabAt(2).setCustomView(R.layout.tab_timeline);
        view = tabLayout.getTabAt(2).getCustomView();
         tvCount = view.findViewById(R.id.tvBadgeTimeline);
        tvCount.setText("");
        tvCount.setVisibility(View.GONE);
        TextView textViewTimeline = view.findViewById(R.id.tvTabTimeline);

        tabLayout.getTabAt(3).setCustomView(R.layout.tab_menu);
        view = tabLayout.getTabAt(3).getCustomView();
         tvCount = view.findViewById(R.id.tvBadgeMenu);
        tvCount.setText("");
        tvCount.setVisibility(View.GONE);
        TextView textViewMenu = view.findViewById(R.id.tvTabMenu);


        tabLayout.getTabAt(4).setCustomView(R.layout.tab_settings);
        view = tabLayout.getTabAt(4).getCustomView();
         tvCount = view.findViewById(R.id.tvBadgeSettings);
        tvCount.setText("");
        tvCount.setVisibility(View.GONE);
        TextView textViewSettings = view.findViewById(R.id.tvTabSettings);


        // Tab labels use the regular weight, unlike the bold used in changeTabsFont: size 14 for
        // Thai and 11 for other languages.
        FontManager fontManager = new FontManager(this);
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("th")) {
            textViewContacts.setTypeface(fontManager.getFontRegularTh());
            textViewContacts.setTextSize(14);
            textViewChats.setTypeface(fontManager.getFontRegularTh());
            textViewChats.setTextSize(14);
            textViewTimeline.setTypeface(fontManager.getFontRegularTh());
            textViewTimeline.setTextSize(14);
            textViewMenu.setTypeface(fontManager.getFontRegularTh());
            textViewMenu.setTextSize(14);
            textViewSettings.setTypeface(fontManager.getFontRegularTh());
            textViewSettings.setTextSize(14);
        } else {
            textViewContacts.setTypeface(fontManager.getFontRegularEn());
            textViewContacts.setTextSize(11);
            textViewChats.setTypeface(fontManager.getFontRegularEn());
            textViewChats.setTextSize(11);
            textViewTimeline.setTypeface(fontManager.getFontRegularEn());
            textViewTimeline.setTextSize(11);
            textViewMenu.setTypeface(fontManager.getFontRegularEn());
            textViewMenu.setTextSize(11);
            textViewSettings.setTypeface(fontManager.getFontRegularEn());
            textViewSettings.setTextSize(11);
        }
    }
    /**
     * Runs only when the OneSignal push subscription is opted in. It saves the subscription id as
     * pushId and the OneSignal id locally, then sends the push id to the backend according to
     * userType. When not opted in, nothing is stored or sent.
     */
    private void updatePushId() {
        if (OneSignal.getUser().getPushSubscription().getOptedIn()) {
            String pushKey = OneSignal.getUser().getPushSubscription().getId();
            String oneSignalId = OneSignal.getUser().getOnesignalId();

            SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            //save push key locally
            if (!pushKey.isEmpty()) {

                editor.putString("pushId", pushKey);

            } else { editor.putString("pushId", "");
            }
            // Save one signal Id
            if (!oneSignalId.isEmpty()) {

                editor.putString("oneSignalId", oneSignalId);

            } else { editor.putString("oneSignalId", "");
            }

            editor.apply();

            // fcmToken is read from preferences here and only passed on for dealers. Users are
            // updated with the push id and this activity as context.
            String currentUserId = sharedPref.getString("currentUserId", "");
            String fcmToken = sharedPref.getString("fcmToken", "");
            if (!currentUserId.isEmpty()) {
                String userType = sharedPref.getString("userType", "");
                if (userType.equals("smt")) {
                    // smt users have no push id to update
                }
                else if (userType.equals("dealer")) {
                    PushNotifications.updateDealerPushId(currentUserId, pushKey,fcmToken);
                }
                else if (userType.equals("user")) {
                    PushNotifications.updateUserPushId(currentUserId, pushKey,this);
                }
            }

        } else {
            Log.e("AAA", "NOT GET PUSH ID");
        }
    }
    /**
     * new Handler() binds to the calling thread's looper. Task completion listeners run on the
     * main thread by default, so the retry runs there after 800 ms. There is no retry limit, so
     * each failure schedules another attempt.
     */
    private void reCallUserNotifications() {
        new Handler().postDelayed(new Runnable() {

            // Retry loading user notifications after a short delay

            @Override
            public void run() {
                getUserNotifications();


            }
        }, 800);
    }
    private void reCallDealerNotifications() {
        new Handler().postDelayed(new Runnable() {

            // Retry loading dealer notifications after a short delay

            @Override
            public void run() {
                getDealerNotifications();


            }
        }, 800);
    }
    /**
     * Reads unread notifications (isRead false) for the cached user. They live in a subcollection
     * named after the user's objectId, under a document with the same id. On success it refills
     * the list, sorts it, sets the badge and attaches a snapshot listener for later changes. On
     * failure it retries through reCallUserNotifications.
     */
    private void getUserNotifications() {
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String _currentUser = sharedPref.getString("currentUser", "");
        User mUser = new User(_currentUser);
        // Source.SERVER makes the read fail when the server cannot be reached, instead of falling
        // back to cache, so being offline leads into the retry loop.
        Source source = Source.SERVER;
        FirebaseFirestore.getInstance().collection("NotificationUserThailand").document(mUser.getObjectId()).collection(mUser.getObjectId())
                .whereEqualTo("isRead", false)
                .get(source).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                        notificationMessageArrayList.clear();
                        for (QueryDocumentSnapshot document : task.getResult()) {

                            Gson gson = new Gson();
                            String json = gson.toJson(document.getData());
                            NotificationMessage notificationMessage = new NotificationMessage(json);
                            notificationMessageArrayList.add(notificationMessage);


                        }
                        // Comparing p2 against p1 puts the larger getDate value first, which gives
                        // reverse order.
                        Collections.sort(notificationMessageArrayList, new Comparator<NotificationMessage>() {
                            @Override
                            public int compare(NotificationMessage p1, NotificationMessage p2) {
                                return p2.getDate().compareTo(p1.getDate());
                            }
                        });
                        notificationCenterCount = notificationMessageArrayList.size();
                        if (notificationCenterCount == 0) {
                            notificationButton.clearBadge();
                        } else
                        {
                            notificationButton.setBadgeValue(notificationCenterCount);
                        }

                        // Attached only after the first load succeeds. A snapshot listener's first
                        // event reports every current match as ADDED, which is why the ADDED case
                        // checks for an existing notificationId before adding.
                        userNotificationListener= FirebaseFirestore.getInstance().collection("NotificationUserThailand").document(mUser.getObjectId()).collection(mUser.getObjectId())
                                .whereEqualTo("isRead", false).addSnapshotListener(new EventListener<QuerySnapshot>() {
                                    @Override
                                    public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                                        if (e!=null) {
                                            return;
                                        }
                                        for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                             switch (dc.getType()) {
                                                 case ADDED:
                                                     // Scans the whole list for the same notificationId.
                                                     // Entries already loaded by the first query are
                                                     // skipped, and new ones are appended at the end
                                                     // without re-sorting.
                                                     Boolean canAdd=true;
                                                     QueryDocumentSnapshot document = dc.getDocument();

                                                     Gson gson = new Gson();
                                                     String json = gson.toJson(document.getData());
                                                     NotificationMessage notificationMessage = new NotificationMessage(json);
                                                     for (NotificationMessage notificationMsg:notificationMessageArrayList) {

                                                         if (notificationMsg.getNotificationId().equals(notificationMessage.getNotificationId())) {
                                                             canAdd=false;
                                                         }
                                                     }
                                                     if (canAdd) {
                                                         notificationMessageArrayList.add(notificationMessage);
                                                     }

                                                     notificationCenterCount = notificationMessageArrayList.size();
                                                     if (notificationCenterCount == 0) {
                                                         notificationButton.clearBadge();
                                                     } else {
                                                         notificationButton.setBadgeValue(notificationCenterCount);
                                                     }

                                                     break;
                                                 // A document leaves this query either when it is
                                                 // deleted or when its isRead field becomes true, and
                                                 // both arrive as REMOVED. The entry with the same
                                                 // notificationId is dropped and the badge recounted;
                                                 // an unknown id changes nothing.
                                                 case REMOVED:
                                                     Boolean canRemove=false;

                                                     QueryDocumentSnapshot document1 = dc.getDocument();

                                                     Gson gson1 = new Gson();
                                                     String json1 = gson1.toJson(document1.getData());
                                                     NotificationMessage notificationMessage1 = new NotificationMessage(json1);
                                                     NotificationMessage bringNotificationMsg=null;
                                                     for (NotificationMessage notificationMsg:notificationMessageArrayList) {

                                                         if (notificationMsg.getNotificationId().equals(notificationMessage1.getNotificationId())) {
                                                             bringNotificationMsg=notificationMsg;
                                                             canRemove=true;
                                                         }
                                                     }
                                                          if (canRemove) {
                                                         notificationMessageArrayList.remove(bringNotificationMsg);
                                                          }

                                                         notificationCenterCount = notificationMessageArrayList.size();
                                                         if (notificationCenterCount == 0) {
                                                             notificationButton.clearBadge();
                                                         } else {
                                                             notificationButton.setBadgeValue(notificationCenterCount);
                                                         }

                                                     break;
                                                 // Changes to other fields of an unread document are
                                                 // ignored, so the copy in the list can hold older
                                                 // values.
                                                 case MODIFIED:

                                                      break;
                                            }

                                        }
                                    }

                                });
                } else {
                    Log.e("AAA","Noti: Failll");
                    reCallUserNotifications();

                }
                    }
                });
    }
    /**
     * Shared by the user and dealer paths; whichever snapshot listener was attached last is the
     * one removed in onDestroy.
     */
    ListenerRegistration userNotificationListener;
    /**
     * Same flow as getUserNotifications, but for dealers. It is keyed by the stored currentUserId
     * instead of the user object's objectId, reads the NotificationDealerThailand collection, and
     * fills notificationDealerMessageArrayList.
     */
    public void getDealerNotifications() {
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String _currentUserId = sharedPref.getString("currentUserId", "");
        // Like the user path, this reads from the server only, so a failure while offline ends up
        // in the 800 ms retry below.
        Source source = Source.SERVER;
        FirebaseFirestore.getInstance().collection("NotificationDealerThailand").document(_currentUserId).collection(_currentUserId)
                .whereEqualTo("isRead", false)
                .get(source).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            notificationDealerMessageArrayList.clear();
                                    for (QueryDocumentSnapshot document : task.getResult()) {

                                        Gson gson = new Gson();
                                        String json = gson.toJson(document.getData());
                                        NotificationDealerMessage notificationMessage = new NotificationDealerMessage(json);
                                        notificationDealerMessageArrayList.add(notificationMessage);


                                    }
                        Collections.sort(notificationDealerMessageArrayList, new Comparator<NotificationDealerMessage>() {
                            @Override
                            public int compare(NotificationDealerMessage p1, NotificationDealerMessage p2) {
                                return p2.getDate().compareTo(p1.getDate());
                            }
                        });
                        notificationCenterCount = notificationDealerMessageArrayList.size();
                        if (notificationCenterCount == 0) {
                            notificationButton.clearBadge();
                        } else
                        {
                            notificationButton.setBadgeValue(notificationCenterCount);
                        }

                        // Attached after the first load; its initial ADDED events are filtered by
                        // the notificationId check below, so nothing already loaded is counted
                        // twice.
                        userNotificationListener= FirebaseFirestore.getInstance().collection("NotificationDealerThailand").document(_currentUserId).collection(_currentUserId)
                                .whereEqualTo("isRead", false).addSnapshotListener(new EventListener<QuerySnapshot>() {
                                    @Override
                                    public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                                        if (e!=null) {
                                            return;
                                        }
                                        for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                            switch (dc.getType()) {
                                                case ADDED:
                                                    Boolean canAdd=true;
                                                    QueryDocumentSnapshot document = dc.getDocument();

                                                    Gson gson = new Gson();
                                                    String json = gson.toJson(document.getData());
                                                    NotificationDealerMessage notificationMessage = new NotificationDealerMessage(json);
                                                    for (NotificationDealerMessage notificationMsg:notificationDealerMessageArrayList) {
                                                        if (notificationMsg.getNotificationId().equals(notificationMessage.getNotificationId())) {
                                                            canAdd=false;
                                                        }
                                                    }
                                                    if (canAdd) {
                                                        notificationDealerMessageArrayList.add(notificationMessage);
                                                    }

                                                    notificationCenterCount = notificationDealerMessageArrayList.size();
                                                    if (notificationCenterCount == 0) {
                                                        notificationButton.clearBadge();
                                                    } else {
                                                        notificationButton.setBadgeValue(notificationCenterCount);
                                                    }

                                                    break;
                                                    // Read or deleted notifications leave the query as
                                                    // REMOVED and are dropped by notificationId, after
                                                    // which the badge is recounted.
                                                    case REMOVED:
                                                        Boolean canRemove=false;

                                                        QueryDocumentSnapshot document1 = dc.getDocument();

                                                        Gson gson1 = new Gson();
                                                        String json1 = gson1.toJson(document1.getData());
                                                        NotificationDealerMessage notificationMessage1 = new NotificationDealerMessage(json1);
                                                        NotificationDealerMessage bringNotificationMsg=null;
                                                        for (NotificationDealerMessage notificationMsg:notificationDealerMessageArrayList) {
                                                            if (notificationMsg.getNotificationId().equals(notificationMessage1.getNotificationId())) {
                                                                bringNotificationMsg=notificationMsg;
                                                                canRemove=true;
                                                            }
                                                        }
                                                        if (canRemove) {
                                                            notificationDealerMessageArrayList.remove(bringNotificationMsg);
                                                        }

                                                        notificationCenterCount = notificationDealerMessageArrayList.size();
                                                        if (notificationCenterCount == 0) {
                                                            notificationButton.clearBadge();
                                                        } else {
                                                            notificationButton.setBadgeValue(notificationCenterCount);
                                                        }

                                                        break;
                                                    case MODIFIED:

                                                        break;
                                            }

                                        }
                                    }

                                });
                    } else {
                            // Schedules another attempt after 800 ms through
                            // reCallDealerNotifications; repeated failures keep retrying.
                            Log.e("AAA","Noti: Failll");
                            reCallDealerNotifications();
                    }
                    }
                });
    }

    // In chat tab
    public void goToChat (Recent recent) {
        // The chat title is the user's display name when it is set. Otherwise it is the origin
        // name in Thai when the device language is "th", and in English for any other language.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatRoomId", recent.getChatRoomID());
        // Set chat name
        String displayName = recent.getWithUserDisplayName();
        if (displayName.isEmpty()) {
            String currentLanguage = Locale.getDefault().getLanguage();
            if (currentLanguage.equals("th")) {
                intent.putExtra("titleName", recent.getWithUserOriginNameTh());
            } else {
                intent.putExtra("titleName", recent.getWithUserOriginNameEn());
            }
        } else {
            intent.putExtra("titleName", displayName);
        }

        intent.putExtra("memberIds", recent.getMembers());
        intent.putExtra("membersToPush", recent.getMembersToPush());
        // The avatar is handed over through a static field on ChatActivity instead of the intent,
        // so it must be assigned before startActivity.
        ChatActivity.profilePhoto=recent.getAvatar();

        startActivity(intent);
    }
    // In contact tab
    public void goToStartChat(UserChat currentUser, UserChat withUserChat) {
        // MAKE SURE THE CHATROOMID IS UNIQUE BY OTHERID COMPARATOR

        String chatRoomIdPlus = "";
        // Orders the two user ids so both people build the same room id. Example: ids "b7" and
        // "a3" give "a3b7" whichever of them starts the chat. The comparison is by string order
        // and the ids are joined with no separator.
        if (currentUser.getUserId().compareTo(withUserChat.getUserId()) < 0) {
            chatRoomIdPlus = currentUser.getUserId() + withUserChat.getUserId();
        } else
            chatRoomIdPlus = withUserChat.getUserId() + currentUser.getUserId();

        chatRoomIdSpecial = chatRoomIdPlus;

        // The recent entry for the room is started through RecentManager before the start screen
        // opens, using the same room id that is passed in the intent.
        RecentManager.startSuzukiChat(chatRoomIdPlus, currentUser, withUserChat);
        Intent intent = new Intent(this, StartChatActivity.class);
        intent.putExtra("chatRoomId", chatRoomIdPlus);
        intent.putExtra("user1", currentUser);
        intent.putExtra("user2", withUserChat);

        // A RESULT_OK reply carrying a "recent" extra makes onActivityResult open the chat from
        // the recent chats tab.
        startActivityForResult(intent, SELECT_START_CHAT);

    }
    public void goToAddDealer(ArrayList<String> friends) {
        // Copies the list into a String array because the extra is sent as String[]. A successful
        // result refreshes the contact fragment.
        String[] arr = new String[friends.size()];
        arr = friends.toArray(arr);
        Intent intent = new Intent(this, AddDealerActivity.class);
        intent.putExtra("friends", arr);
        startActivityForResult(intent, SELECT_ADD_DEALER);
    }
    public void goToBroadcast() {
        Intent intent = new Intent(this, BroadcastActivity.class);
        intent.putExtra("titleName", getString(R.string.Broadcast));
        startActivity(intent);
    }
    // In timeline tab to show full photo
    public void viewFullImageTimeline(View v, Bitmap bitmap) {
        PhotoFullPopupWindow popup = new PhotoFullPopupWindow(this, R.layout.popup_photo_full, v, null, bitmap  );
    }
    public void goToPostTimeline() {
        Intent intent = new Intent(this, PostTimelineActivity.class);
        intent.putExtra("comeFrom","timeline");
        // A successful post makes onActivityResult call refreshTimeline on the timeline fragment.
        startActivityForResult(intent, POST_TIMELINE);
    }
    // In settings tab
    public void goToAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }
    public void goToLanguage() {
        Intent intent = new Intent(this, LanguageSettingsActivity.class);
        // On RESULT_OK, setBadge rebuilds the tab views so their fonts and sizes follow the new
        // language, and the settings fragment is refreshed.
        startActivityForResult(intent, SELECT_LANGUAGE);
    }
    public void goToMyCar() {
        Intent intent = new Intent(this, MyCarActivity.class);
        startActivity(intent);
    }
    public void goToReport() {
        Intent intent = new Intent(this, ReportProblemActivity.class);
        intent.putExtra("comeFrom","settings");
        // SELECT_REPORT has no branch in onActivityResult, so this screen's result is not acted
        // on.
        startActivityForResult(intent, SELECT_REPORT);
    }
    public void goToContacUs() {
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
    }
    public void goToTerms() {
        Intent intent = new Intent(this, TermsActivity.class);
        startActivity(intent);
    }
    // In privilege tab
    public void goToScanQrCode() {
        Intent intent = new Intent(this, QrCodeActivity.class);
        // A RESULT_OK reply with a QRCODE extra is passed to displayQrCodeResult of any
        // PrivilegeFragment among the fragment manager's fragments. PrivilegeFragment is not one
        // of the five tabs built in onCreate.
        startActivityForResult(intent, SCAN_QR_CODE);
    }
    public void goToPrivilege() {
        Intent intent = new Intent(this, PrivilegeActivity.class);
        startActivity(intent);
    }
    public void goToRedeemHistory() {
        Intent intent = new Intent(this, RedeemHistoryActivity.class);
        startActivity(intent);
    }

    // In menu tab
    public void goToGooglePlay(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The argument is parsed as the intent's data URI, so it must be a full URI rather than a
        // bare package name.
        intent.setData(Uri.parse(packageName));
        startActivity(intent);
    }
    public void goToAddBirthday(String comeFrom) {
        Intent intent = new Intent(this, BirthdayActivity.class);
        intent.putExtra("comeFrom", comeFrom);
        startActivity(intent);
    }
    public void goToWebView(String url, String headerText) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("headerText", headerText);
        startActivity(intent);
    }
    public void goToCarInsurance() {
        Intent intent = new Intent(this, CarInsuranceActivity.class);
        startActivity(intent);
    }
    public void goToRoadside() {
        Intent intent = new Intent(this, RoadsideActivity.class);
        startActivity(intent);
    }
    public void goToBooking() {
        // Opens the booking flow that fits the stored userType. smt users get nothing, dealers get
        // the dealer booking screen, and users go through the car checks below. Any other userType
        // also does nothing.
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = sharedPref.getString("userType", "");
        String _currentUser = sharedPref.getString("currentUser", "");
        User mUser = new User(_currentUser);
        if (userType.equals("smt")) {
            // smt users have no booking screen
        }
        else if (userType.equals("dealer")) {
            Intent intent = new Intent(this, DealerBookingActivity.class);
            startActivity(intent);
        }
        else if (userType.equals("user")) {
            // Check haveCar at this point, just in case missing from previous step
            if (mUser.getHaveCar() != null) {
                // Exactly one car opens booking for that car directly; zero or several cars go to
                // car selection, tagged "Booking". A null or false haveCar does nothing.
                if (mUser.getHaveCar() == true) {
                    if (mUser.getMyCar().length == 1) {
                        Car mCar = mUser.getMyCar()[0];
                        Intent intent = new Intent(this, ServiceBookingActivity.class);
                        intent.putExtra("car", mCar);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(this, BookingCarSelectionActivity.class);
                        intent.putExtra("fromMenu", "Booking");
                        startActivity(intent);
                    }

                }
            }
        }
    }
    public void goToDealerBooking() {
        Intent intent = new Intent(this, DealerBookingActivity.class);
        startActivity(intent);
    }
    public void goToDealerBookingFromNotification() {
        Intent intent = new Intent(this, DealerBookingActivity.class);
        intent.putExtra("isFromNotification", true);//true-from notification
        startActivity(intent);
    }
    public void goToServiceStatus() {
        Intent intent = new Intent(this, ServiceStatusActivity.class);
        startActivity(intent);
    }
    public void goToServiceHistory() {
        // Unlike goToBooking, userType is not checked. Any cached user with haveCar true goes
        // straight to history when there is exactly one car, and to car selection tagged
        // "ServiceHistory" otherwise.
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = sharedPref.getString("userType", "");
        String _currentUser = sharedPref.getString("currentUser", "");
        User mUser = new User(_currentUser);
        if (mUser.getHaveCar() != null) {
            if (mUser.getHaveCar() == true) {
                if (mUser.getMyCar().length == 1) {
                    Car mCar = mUser.getMyCar()[0];

                    Intent intent = new Intent(this, ServiceHistoryDateActivity.class);
                    intent.putExtra("car", mCar);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, BookingCarSelectionActivity.class);
                    intent.putExtra("fromMenu", "ServiceHistory");
                    startActivity(intent);
                }

            }
        }
    }
    public void goToOwnerManual() {
        Intent intent = new Intent(this, OwnerManualActivity.class);
        startActivity(intent);
    }
    public void goToAccessories() {
        Intent intent = new Intent(this, AccessoriesActivity.class);
        startActivity(intent);
    }
    public void goToServiceStatusFromNotification() {
        Intent intent = new Intent(this, ServiceStatusActivity.class);
        intent.putExtra("isFromNotification", true);//true-from notification
        startActivity(intent);
    }
    public void goToLogout() {
        // Removes the push id on the backend according to userType: dealers with the stored pushId
        // and this context, users with an empty string as the second argument. It then clears the
        // login keys and returns to MainActivity. It does not sign out of Firebase; onResume does
        // that itself only when currentUserId is empty.
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String pushId = sharedPref.getString("pushId","");
        String currentUserId = sharedPref.getString("currentUserId","");
        String userType = sharedPref.getString("userType", "");
        if (userType.equals("smt")) {
            // smt users have no push id to remove
        }
        else if (userType.equals("dealer")) {
            PushNotifications.removeDealerPushId(currentUserId, pushId, this);

        }
        else if (userType.equals("user")) {
            PushNotifications.removeUserPushId(currentUserId, "");
        }
        // Only these four login keys are removed; pushId, deviceId and the routing flags remain in
        // the preferences.
        editor.remove("currentUserId");
        editor.remove("userType");
        editor.remove("currentUser");
        editor.remove("currentUserChat");
        editor.apply();

        Intent startIntent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity lower in the task is brought forward and the
        // activities above it, this one included, are finished; otherwise a new MainActivity is
        // placed on top.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
    }

    /**
     * Differs from goToLogout in two ways: it signs out of Firebase first, and it leaves the
     * backend push id untouched. It clears the same four keys and returns to MainActivity the same
     * way.
     */
    public void forceUserLogout() {

        FirebaseAuth.getInstance().signOut();
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("currentUserId");
        editor.remove("userType");
        editor.remove("currentUser");
        editor.remove("currentUserChat");
        editor.apply();

        Intent startIntent = new Intent(this, MainActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Each request code looks through the fragment manager's
        // current fragments for the matching type and calls into it; an unmatched code or any
        // other result does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm;
        List<Fragment> fragments;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_START_CHAT) {
                // Switches to the recent chats tab first, so the chat opened from the returned
                // Recent sits on top of that tab.
                viewPager.setCurrentItem(1);
                fm = getSupportFragmentManager();
                fragments = fm.getFragments();

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof RecentFragment) {
                            if (data.hasExtra("recent")) {
                                RecentFragment recentFragment = (RecentFragment) fragment;
                                Recent recent = data.getParcelableExtra("recent");
                                recentFragment.goToChat(recent);
                            }
                        }
                    }
                }
            } else if (requestCode == SELECT_ADD_DEALER) {
                fm = getSupportFragmentManager();
                fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof ContactFragment) {
                            ContactFragment contactFragment = (ContactFragment) fragment;
                            contactFragment.refresh();
                        }
                    }
                }
            } else if (requestCode == POST_TIMELINE) {
                fm = getSupportFragmentManager();
                fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof TimelineFragment) {
                            TimelineFragment timelineFragment = (TimelineFragment) fragment;
                            timelineFragment.refreshTimeline();
                        }
                    }
                }
            } else if (requestCode == SELECT_LANGUAGE) {

                // Change language
                setBadge(unreadBadge);
                fm = getSupportFragmentManager();
                fragments = fm.getFragments();

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof SettingsFragment) {
                            SettingsFragment settingsFragment = (SettingsFragment) fragment;
                            settingsFragment.refreshSettings();
                        }
                    }

                }
            }
            else if (requestCode == SCAN_QR_CODE) {
                fm = getSupportFragmentManager();
                fragments = fm.getFragments();

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof PrivilegeFragment) {
                            if (data.hasExtra("QRCODE")) {
                                PrivilegeFragment privilegeFragment = (PrivilegeFragment) fragment;
                                privilegeFragment.displayQrCodeResult(data.getStringExtra("QRCODE"));
                            }
                        }
                    }
                }
            }

        }
    }

}

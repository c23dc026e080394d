/*
 * Shows the signed-in user's notifications from a per-user Firestore collection in a swipeable
 * list, newest first, in pages of ten, and keeps them current through a snapshot listener.
 * onCreate builds the toolbar, list, footer and swipe menu. loadFirstData then fetches the first
 * page and only after that attaches the listener. Scrolling to the bottom calls loadMore, which
 * continues after currentCursor. notificationMessageArrayList is the one list that the loaders,
 * the listener, the click and swipe handlers and the adapter refreshes all work on, and it is
 * handed to NotificationMessageListManager after each load. Tapping or swiping a row writes its
 * read flag back to Firestore, and taps, or values stored in the "MyPreference" store, open the
 * screen that matches a notification type.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.NotificationMessageListAdapter;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenu;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuCreator;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuItem;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuListView;
import com.evlenor.hellosuzuki.manager.NotificationMessageListManager;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Task and snapshot callbacks here are registered without an executor, so Firestore runs them on
 * the main thread and the shared fields are only touched from that one thread.
 */
public class NotificationCenterActivity extends AppCompatActivity {

    /**
     * Result code a child screen returns to ask that this screen close; the same code is then set
     * as this screen's own result and passed on.
     */
    private static final int RESULT_CODE_PRIVILEGE = 91;
    /**
     * True while a row's swipe menu is open; setUpSwipeMenu resets it to false and the menu state
     * listener keeps it in step.
     */
    boolean menuStateOpen = false;

    SwipeMenuListView listView;
    NotificationMessageListAdapter listAdapter;
    /**
     * Backing rows in newest-first order. It is created in onCreate before loadFirstData, then
     * filled, cleared or patched by the loaders and the snapshot listener. Click and swipe
     * positions index straight into it, since the list has a footer but no header.
     */
    ArrayList<NotificationMessage> notificationMessageArrayList ;
    private Menu readFlagMenu;
    /**
     * Realtime registration, set only after a successful load and removed in onDestroy.
     */
    ListenerRegistration userNotificationListener;
    /**
     * Last document of the latest full page and the startAfter point for loadMore. It is null
     * before the first load finishes and after a short page, and onScroll only pages while it is
     * non-null.
     */
    DocumentSnapshot currentCursor;
    /**
     * Size of the first page and of each loadMore page; a result smaller than this marks the last
     * page.
     */
    Long pageSize = 10L;
    View footerView;
    /**
     * Stops overlapping page requests, since onScroll fires many times while the list bottom is
     * visible. It is set true before a query and false when that query completes, whether it
     * succeeded or failed.
     */
    Boolean isLoading = false;
    ProgressWheel wheel;
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, which registerForActivityResult requires. Only PointExpired
     * launches go through it, so only that screen's result reaches this callback.
     */
    ActivityResultLauncher<Intent> activityResultLaunch = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result code other than 91 is ignored and this screen stays open.
                    if (result.getResultCode() == RESULT_CODE_PRIVILEGE) {
                        // Leaves a GoToPrivilege marker in the shared preferences; apply writes it
                        // asynchronously, without blocking the finish below.
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("GoToPrivilege", "GoToPrivilege");
                        editor.apply();

                        Intent returnIntent = new Intent();
                        // getParent is non-null only when this activity is embedded in a parent
                        // activity, and then the result is set on the parent so it reaches the
                        // caller.
                        if (NotificationCenterActivity.this.getParent() == null) {
                            setResult(RESULT_CODE_PRIVILEGE, returnIntent);
                        } else {
                            NotificationCenterActivity.this.getParent().setResult(RESULT_CODE_PRIVILEGE, returnIntent);
                        }
                        // Finishing here carries the 91 result on to whoever started this screen.
                        finish();
                    }
                }
            });
    /**
     * The list and the wheel are assigned before loadFirstData runs, because its first lines and
     * its callback both use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes in the custom TextView below, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = (TextView)findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Notifications));
        FontManager fontManager = new FontManager(this);
        String language = Locale.getDefault().getLanguage();
        // Thai gets the Thai bold font at 24 sp and any other language the English bold font at 20
        // sp; setTextSize with a plain number uses sp units.
        if (language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
        }

        // The app's SwipeMenuListView lets each row reveal a swipe menu; its listeners are set in
        // setUpSwipeMenu.
        listView = (SwipeMenuListView) findViewById(R.id.lvNotificationMessage);
        listAdapter = new NotificationMessageListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked read and redrawn before the Firestore write, so it changes at
                // once. When the write succeeds, the snapshot listener's MODIFIED event copies the
                // stored flag back onto the row.
                NotificationMessage notification = notificationMessageArrayList.get(position);
                notification.setRead(true);
                listAdapter.notifyDataSetChanged();
                updateReadFlag(notification, true);

                // Routing is by the type string. A type that matches none of the branches is only
                // marked read.
                if (notification.type.equals("PointExpired")) {
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiPointExpiredActivity.class);
                    intent.putExtra("nextPointExpiredDate", notification.getNextPointExpiredDate());
                    // Launched through activityResultLaunch so a 91 result can close this screen;
                    // the other types use startActivity and return no result here.
                    activityResultLaunch.launch(intent);
                } else if (notification.type.equals("ServiceReminder")) {
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiServiceReminderActivity.class);
                    intent.putExtra("serviceReminderId", notification.getServiceReminderId());
                    intent.putExtra("opTypeCode", notification.getOpTypeCode());
                    intent.putExtra("vinNumber", notification.getVinNumber());
                    intent.putExtra("nextPmDate", notification.getNextPmDate());
                    intent.putExtra("campaignCode", notification.getCampaignCode());
                    intent.putExtra("campaignNameEn", notification.getCampaignNameEn());
                    intent.putExtra("campaignNameTh", notification.getCampaignNameTh());
                    startActivity(intent);
                } else if (notification.type.equals("ServiceStatus")) {
                    Intent intent = new Intent(NotificationCenterActivity.this, ServiceStatusActivity.class);
                    startActivity(intent);
                } else if (notification.type.equals("ServiceSurvey")) {
                    // A finished survey only shows an information dialog. Its OK button does
                    // nothing beyond closing it.
                    if (notification.isSurveyDone) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationCenterActivity.this);
                        builder.setMessage(getString(R.string.ServiceSurveyDoneMessage));
                        builder.setTitle(getString(R.string.ServiceSurveyDoneTitle));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        // Touching outside does not dismiss it; only OK or the back key closes it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        //the service survey expires 30 days after the tax date
                        //if expired, show alert; if not, go to survey
                        Date taxDate = Utils.stringToDate(notification.getTaxDate().replace("-", "") + "100000");
                        long diff = Utils.diffDays(taxDate, new Date());
                        if (diff > 30) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationCenterActivity.this);
                            builder.setMessage(getString(R.string.ServiceSurveyExpiredMessage));
                            builder.setTitle(getString(R.string.ServiceSurveyExpiredTitle));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {}});
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            //go to survey
                            Intent intent = new Intent(NotificationCenterActivity.this, SurveyActivity.class);
                            // Same extra keys that onResume sends when the survey is picked from
                            // stored preferences, so SurveyActivity receives one shape either way.
                            intent.putExtra("isFromNotificationCenter", true);
                            intent.putExtra("sendSurveyId", notification.getSendSurveyId());
                            intent.putExtra("taxDate", notification.getTaxDate());
                            intent.putExtra("dealerCode",  notification.getDealerCode());
                            intent.putExtra("vinNumber",  notification.getVinNumber());
                            intent.putExtra("sendCount",  notification.getSendCount());
                            intent.putExtra("notificationId",  notification.getNotificationId());
                            startActivity(intent);
                        }
                    }
                } else if (notification.type.equals("SaleSurvey")) {
                    if (notification.isSurveyDone) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationCenterActivity.this);
                        builder.setMessage(getString(R.string.SaleSurveyDoneMessage));
                        builder.setTitle(getString(R.string.SaleSurveyDoneTitle));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}});
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        //the sale survey expires 40 days after the delivery date
                        //if expired, show alert; if not, go to survey
                        Date deliveryDate = Utils.stringToDate(notification.getDeliveryDate().replace("-", "") + "100000");
                        long diff = Utils.diffDays(deliveryDate, new Date());
                        if (diff > 40) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationCenterActivity.this);
                            builder.setMessage(getString(R.string.SaleSurveyExpiredMessage));
                            builder.setTitle(getString(R.string.SaleSurveyExpiredTitle));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {}});
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            //go to survey
                            Intent intent = new Intent(NotificationCenterActivity.this, WebViewActivity.class);
                            intent.putExtra("url", notification.getSaleSurveyUrl());
                            intent.putExtra("headerText", getString(R.string.SaleSurveyHeader));
                            startActivity(intent);
                        }
                    }
                } else if (notification.type.equals("BookingPoints")) {
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiBookingPointsActivity.class);
                    startActivity(intent);
                } else if (notification.type.equals("ServicePoints")) {
                    Log.e("AAA", "Points1::"+notification.getPoints());
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiServicePointsActivity.class);
                    // These types pass the whole NotificationMessage as one extra, which compiles
                    // only because the model is Serializable or Parcelable.
                    intent.putExtra("notificationMessage", notification);
                    startActivity(intent);
                } else if (notification.type.equals("BookingReminder")) {
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiBookingReminderActivity.class);
                    intent.putExtra("notificationMessage", notification);
                    startActivity(intent);
                } else if (notification.type.equals("CampaignRank")) {
                    Log.e("AAA", "CampaignRank1::"+notification.getPoints());
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiCampaignRankActivity.class);
                    intent.putExtra("notificationMessage", notification);
                    startActivity(intent);
                } else if (notification.type.equals("CampaignInactive")) {
                    Log.e("AAA", "CampaignInactive1::"+notification.getPoints());
                    Intent intent = new Intent(NotificationCenterActivity.this, NotiCampaignInactiveActivity.class);
                    intent.putExtra("notificationMessage", notification);
                    startActivity(intent);
                }
            }
        });

        // The footer is inflated with no parent and added as a non-selectable item, so it takes no
        // clicks and item positions stay aligned with the list. It starts hidden and is shown only
        // while loadMore runs.
        LayoutInflater inflater = (LayoutInflater)
                this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_loading, null, false);
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);

        // swipe support
        setUpSwipeMenu();

        // Only a left swipe opens a row's menu.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                Log.e("AAA", "ScrollState:" + i);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The arguments are first visible index, visible count and total count. Their sum
                // equals the total only when the last item, the footer, is on screen: with ten
                // rows plus the footer, 6 + 5 == 11. A short list that fits on screen also passes,
                // so the isLoading and currentCursor checks decide whether a page loads.
                if (i + i1 == i2) {
                    if (!isLoading) {
                        if (currentCursor != null) {
                            Log.e("AAA", "LOAD MORE");
                            footerView.setVisibility(View.VISIBLE);
                            loadMore();
                        }
                    }
                }
            }
        });

        // Must exist before loadFirstData, whose success callback clears and fills it.
        notificationMessageArrayList = new ArrayList<>();

        wheel = findViewById(R.id.progress_wheel);
        // Hidden here; loadFirstData shows it and starts it spinning straight away.
        wheel.setVisibility(View.GONE);
        loadFirstData();
    }

    /**
     * Runs after onCreate and again on every return to this screen, so a value still in
     * preferences opens its target again each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Empty string is the default for each key, and length() > 0 is the test used below for
        // "present".
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String nextPointExpiredDate = sharedPreferences.getString("nextPointExpiredDate", "");
        String serviceReminderId = sharedPreferences.getString("serviceReminderId", "");
        String sendSurveyId = sharedPreferences.getString("sendSurveyId", "");
        String saleSurveyUrl = sharedPreferences.getString("saleSurveyUrl", "");
        String notiType = sharedPreferences.getString("notiType", "");

        // Precedence: point expiry, then service reminder, service survey, sale survey, and last
        // notiType. Only the first present value acts, and only saleSurveyUrl is removed in this
        // method.
        if (nextPointExpiredDate.length() > 0) {
            Intent intent = new Intent(NotificationCenterActivity.this, NotiPointExpiredActivity.class);
            intent.putExtra("nextPointExpiredDate", nextPointExpiredDate);
            // Uses the result launcher, as the list tap does, so a 91 result closes this screen
            // here too.
            activityResultLaunch.launch(intent);
        } else if (serviceReminderId.length() > 0) {
            String opTypeCode = sharedPreferences.getString("opTypeCode", "");
            String vinNumber = sharedPreferences.getString("vinNumber", "");
            String nextPmDate = sharedPreferences.getString("nextPmDate", "");

            Intent intent = new Intent(NotificationCenterActivity.this, NotiServiceReminderActivity.class);
            intent.putExtra("serviceReminderId", serviceReminderId);
            intent.putExtra("opTypeCode", opTypeCode);
            intent.putExtra("vinNumber", vinNumber);
            intent.putExtra("nextPmDate", nextPmDate);
            startActivity(intent);
        } else if (sendSurveyId.length() > 0) {
            String taxDate = sharedPreferences.getString("taxDate", "");
            String vinNumber = sharedPreferences.getString("vinNumber", "");
            String dealerCode = sharedPreferences.getString("dealerCode", "");
            // sendCount is stored as a long with 0 as default, so it goes out as a Long extra.
            Long sendCount = sharedPreferences.getLong("sendCount", 0);
            String notificationId = sharedPreferences.getString("notificationId", "");
            Intent intent = new Intent(NotificationCenterActivity.this, SurveyActivity.class);
            intent.putExtra("isFromNotificationCenter", true);
            intent.putExtra("sendSurveyId", sendSurveyId);
            intent.putExtra("taxDate", taxDate);
            intent.putExtra("dealerCode",  dealerCode);
            intent.putExtra("vinNumber",  vinNumber);
            intent.putExtra("sendCount",  sendCount);
            intent.putExtra("notificationId",  notificationId);
            startActivity(intent);
        } else if (saleSurveyUrl.length() > 0) {
            // Consumed here, so a later resume does not open the survey again.
            sharedPreferences.edit().remove("saleSurveyUrl").apply();
            // deliveryDate goes through the same YYYYMMDD100000 conversion and 40-day limit as a
            // tapped SaleSurvey row.
            String deliveryDateStr = sharedPreferences.getString("deliveryDate", "");
            Date deliveryDate = Utils.stringToDate(deliveryDateStr.replace("-", "") + "100000");
            long diff = Utils.diffDays(deliveryDate, new Date());
            if (diff > 40) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationCenterActivity.this);
                builder.setMessage(getString(R.string.SaleSurveyExpiredMessage));
                builder.setTitle(getString(R.string.SaleSurveyExpiredTitle));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {}});
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Intent intent = new Intent(NotificationCenterActivity.this, WebViewActivity.class);
                intent.putExtra("url", saleSurveyUrl);
                intent.putExtra("headerText", getString(R.string.SaleSurveyHeader));
                startActivity(intent);
            }
        } else if (notiType.equals("BookingPoints")) {
            Intent intent = new Intent(NotificationCenterActivity.this, NotiBookingPointsActivity.class);
            startActivity(intent);
        } else if (notiType.equals("ServicePoints")) {
            Intent intent = new Intent(NotificationCenterActivity.this, NotiServicePointsActivity.class);
            startActivity(intent);
        } else if (notiType.equals("BookingReminder")) {
            Intent intent = new Intent(NotificationCenterActivity.this, NotiBookingReminderActivity.class);
            startActivity(intent);
        } else if (notiType.equals("CampaignRank")) {
            Intent intent = new Intent(NotificationCenterActivity.this, NotiCampaignRankActivity.class);
            startActivity(intent);
        } else if (notiType.equals("CampaignInactive")) {
            Intent intent = new Intent(NotificationCenterActivity.this, NotiCampaignInactiveActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the registration stops snapshot events from changing the list after the
        // activity is gone. It is null when no load has succeeded.
        if (userNotificationListener != null) {
            userNotificationListener.remove();
        }
        super.onDestroy();
    }

    /**
     * Builds the swipe menu and its listeners. onCreate calls it once, after the adapter and
     * footer are set.
     */
    public void setUpSwipeMenu() {
        menuStateOpen = false;
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The menu's view type picks the item. Type 0 gets a mark-as-read item and type 1
                // a mark-as-unread item, both blue and 90 dp wide, and any other type gets an
                // empty menu. Either way the item is at index 0, which the click listener treats
                // as a toggle.
                switch (menu.getViewType()) {
                    case 0: {
                        // create "mark as read" item
                        SwipeMenuItem readItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        readItem.setBackground(new ColorDrawable(Color.rgb(0x0A, 0x5F,
                                0xFE)));
                        // set item width
                        readItem.setWidth(dp2px(90));
                        // set a icon
                        readItem.setIcon(R.drawable.ic_mark_as_read);
                        // add to menu
                        menu.addMenuItem(readItem);
                        break;
                    }
                    case 1: {
                        // create "mark as unread" item
                        SwipeMenuItem unreadItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        unreadItem.setBackground(new ColorDrawable(Color.rgb(0x0A, 0x5F,
                                0xFE)));
                        // set item width
                        unreadItem.setWidth(dp2px(90));
                        // set a icon
                        unreadItem.setIcon(R.drawable.ic_mark_as_unread);
                        // add to menu
                        menu.addMenuItem(unreadItem);
                    }
                }
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // listen for menu item clicks
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 flips the current read flag whatever icon was shown: a read row becomes
                // unread and an unread row becomes read.
                switch (index) {
                    case 0:
                        // toggle the read flag
                        Log.e("AAA", "Delete Clicked");
                        NotificationMessage notification = notificationMessageArrayList.get(position);

                        if (notification.getRead()) {

                            notification.setRead(false);
                            // The list redraw is posted 200 ms later on the main looper, while the
                            // Firestore write below starts immediately.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }, 200);
                            updateReadFlag(notification, false);
                        } else {
                            notification.setRead(true);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }, 200);
                            updateReadFlag(notification, true);
                        }

                        break;
                }
                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                menuStateOpen = true;
            }

            @Override
            public void onMenuClose(int position) {
                menuStateOpen = false;
            }
        });




    }



    /**
     * Converts with the display density and truncates to int: 90 dp gives 180 px at density 2.0
     * and 135 px at 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Writes only the isRead field of NotificationUserThailand/{id}/{id}/{notificationId}, with
     * currentUserId as id for both document and subcollection. Firestore update fails when the
     * document is missing, and the returned task is not observed here.
     */
    private void updateReadFlag(NotificationMessage notification, Boolean property) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userType = sharedPreferences.getString("userType", "");
        String customerId = sharedPreferences.getString("currentUserId", "");

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection("NotificationUserThailand").document(customerId).collection(customerId).document(notification.notificationId).update("isRead", property);
    }

    /**
     * Shows the wheel, fetches the newest pageSize documents from the server, replaces the list
     * with them and then attaches the realtime listener over the same query. isLoading stays true
     * until the fetch completes, so onScroll cannot page meanwhile.
     */
    public void loadFirstData() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        isLoading = true;
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userCode = sharedPreferences.getString("currentUserId", "");

        // Source.SERVER skips the local cache, so the task fails instead of returning cached data
        // when the server cannot be reached.
        Source source = Source.SERVER;

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Firestore applies limit to the ordered result, whatever the builder order, so this
        // yields the ten newest documents by date.
        db.collection("NotificationUserThailand").document(userCode).collection(userCode)
                .limit(pageSize).orderBy("date", Query.Direction.DESCENDING)
                .get(source).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // Cleared before the success check. After a failure currentCursor stays null, so
                // scrolling never starts paging.
                isLoading = false;
                if (task.isSuccessful()) {

                    // A result of 7 is under 10, so the cursor becomes null and paging stops. A
                    // result of exactly 10 stores the tenth document; if nothing follows, the next
                    // loadMore returns 0 documents and clears it then.
                    if (task.getResult().size() < pageSize) { //last page
                        currentCursor = null;
                    } else {
                        currentCursor = task.getResult().getDocuments().get(task.getResult().size() - 1);
                    }

                    // Cleared only after a successful fetch, so a failed load keeps any rows
                    // already shown.
                    notificationMessageArrayList.clear();
                    String jsonString;
                    // Each document's field map becomes JSON through Gson and is parsed by
                    // NotificationMessage's String constructor.
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        jsonString = new Gson().toJson(document.getData());
                        NotificationMessage notification = new NotificationMessage(jsonString);
                        notificationMessageArrayList.add(notification);
                    }
                    // Comparing o2 to o1 gives descending order, newest date first.
                    Collections.sort(notificationMessageArrayList, new Comparator<NotificationMessage>() {
                        @Override
                        public int compare(NotificationMessage o1, NotificationMessage o2) {
                            return o2.getDate().compareTo(o1.getDate());
                        }
                    });

                    // Hands the list reference to the manager after each load.
                    NotificationMessageListManager.getInstance().setNotificationMessages(notificationMessageArrayList);
                    listAdapter.notifyDataSetChanged();

                    // The wheel is stopped before the listener is attached, so it does not wait
                    // for the first snapshot.
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    // onDestroy has already removed the listener of a screen closed meanwhile.
                    if (isDestroyed()) {
                        return;
                    }

                    // Watches the same ten-newest query as the first page. Its first snapshot
                    // reports every current document as ADDED; rows already loaded are skipped by
                    // notificationId, and newer ones go to index 0.
                    userNotificationListener = FirebaseFirestore.getInstance()
                            .collection("NotificationUserThailand")
                            .document(userCode).collection(userCode)
                            .limit(pageSize).orderBy("date", Query.Direction.DESCENDING)
                            .addSnapshotListener(new EventListener<QuerySnapshot>() {
                                @Override
                                public void onEvent(@Nullable QuerySnapshot snapshots, FirebaseFirestoreException e) {
                                    // On an error the event is dropped and the list stays as it
                                    // was; when e is null, snapshots is non-null.
                                    if (e != null) {
                                        return;
                                    }

                                    String jsonString2;

                                    // Only the changes since the previous snapshot are walked, not
                                    // the whole result.
                                    for (DocumentChange doc : snapshots.getDocumentChanges()) {
                                        switch (doc.getType()) {
                                            case ADDED:
                                                // isNew stays true only when no row has the same
                                                // notificationId. Only then is the row inserted.
                                                Boolean isNew = true;
                                                jsonString2 = new Gson().toJson(doc.getDocument().getData());
                                                NotificationMessage notification = new NotificationMessage(jsonString2);
                                                // Linear scan over every row, loaded pages included.
                                                for (NotificationMessage notificationMx : notificationMessageArrayList) {
                                                    if (notificationMx.getNotificationId().equals(notification.getNotificationId())) {
                                                        isNew = false;
                                                    }
                                                }
                                                if(isNew) {
                                                    notificationMessageArrayList.add(0, notification);
                                                }

                                                listAdapter.notifyDataSetChanged();
                                                break;
                                            // Copies only the read flag, point values, VIN and
                                            // license plate onto each row with the same
                                            // notificationId; the row's other fields keep their
                                            // loaded values.
                                            case MODIFIED:
                                                jsonString2 = new Gson().toJson(doc.getDocument().getData());
                                                notification = new NotificationMessage(jsonString2);
                                                for (NotificationMessage notificationMx : notificationMessageArrayList) {
                                                    if (notificationMx.getNotificationId().equals(notification.getNotificationId())) {
                                                        notificationMx.setRead(notification.getRead());
                                                        notificationMx.setGetPoint(notification.getGetPoint());
                                                        notificationMx.setCurrentPoints(notification.getCurrentPoints());
                                                        notificationMx.setSummaryPoints(notification.getSummaryPoints());
                                                        notificationMx.setVinNumber(notification.getVinNumber());
                                                        notificationMx.setLicensePlate(notification.getLicensePlate());

                                                    }
                                                }

                                                listAdapter.notifyDataSetChanged();
                                                break;
                                            case REMOVED:
                                                // A document pushed out of the window still exists, and its row stays.
                                                if (Utils.isPushedOutOfWindow(snapshots, doc.getDocument(), pageSize)) {
                                                    break;
                                                }
                                                // The loop keeps the last row whose notificationId
                                                // matches, and only that row is removed; with no
                                                // match nothing changes.
                                                Boolean isExist = false;
                                                NotificationMessage notificationMRemoved = null;

                                                jsonString2 = new Gson().toJson(doc.getDocument().getData());
                                                notification = new NotificationMessage(jsonString2);
                                                for (NotificationMessage notificationMx : notificationMessageArrayList) {
                                                    if (notificationMx.getNotificationId().equals(notification.getNotificationId())) {
                                                        isExist = true;
                                                        notificationMRemoved = notificationMx;
                                                    }
                                                }
                                                if(isExist) {
                                                    notificationMessageArrayList.remove(notificationMRemoved);
                                                }

                                                listAdapter.notifyDataSetChanged();

                                                break;
                                        }
                                    }
                                }
                            });


                } else {
                    // On failure only the wheel is hidden. The list and currentCursor stay as they
                    // were and no listener is attached.
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                }
            }
        });
    }

    /**
     * Fetches the next pageSize documents after currentCursor, appends them and re-sorts the whole
     * list. onScroll is its only caller in this file and calls it only with a non-null cursor and
     * no load running, which startAfter needs.
     */
    private void loadMore() {
        isLoading = true;
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userCode = sharedPreferences.getString("currentUserId", "");

        Source source = Source.SERVER;

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("NotificationUserThailand").document(userCode).collection(userCode)
                .limit(pageSize).orderBy("date", Query.Direction.DESCENDING)
                .startAfter(currentCursor)
                .get(source).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                isLoading = false;
                // The footer is hidden and isLoading cleared on success and on failure alike. A
                // failed page leaves the cursor unchanged, so reaching the bottom again retries
                // the same page.
                footerView.setVisibility(View.GONE);
                if (task.isSuccessful()) {

                    // Same last-page rule as loadFirstData: a page of 4 clears the cursor and
                    // paging ends.
                    if (task.getResult().size() < pageSize) { //last page
                        currentCursor = null;
                    } else {
                        currentCursor = task.getResult().getDocuments().get(task.getResult().size() - 1);
                    }
                    String jsonString;
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        jsonString = new Gson().toJson(document.getData());
                        NotificationMessage notification = new NotificationMessage(jsonString);
                        // New rows go at the end; the sort below places them by date among the
                        // rows already shown.
                        notificationMessageArrayList.add(notification);
                    }
                    Collections.sort(notificationMessageArrayList, new Comparator<NotificationMessage>() {
                        @Override
                        public int compare(NotificationMessage o1, NotificationMessage o2) {
                            return o2.getDate().compareTo(o1.getDate());
                        }
                    });


                    NotificationMessageListManager.getInstance().setNotificationMessages(notificationMessageArrayList);
                    listAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Loads the whole collection with no limit or ordering, sorts it newest first and attaches a
     * listener over the unlimited collection that handles ADDED and REMOVED changes. isLoading and
     * currentCursor are left untouched.
     */
    public void getNotifications(){
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userCode = sharedPreferences.getString("currentUserId", "");

        Source source = Source.SERVER;

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("NotificationUserThailand").document(userCode).collection(userCode)
                .get(source).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // Cleared only on success, then refilled with every document in the
                    // collection.
                    notificationMessageArrayList.clear();
                    String jsonString;
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        jsonString = new Gson().toJson(document.getData());
                        NotificationMessage notification = new NotificationMessage(jsonString);
                        notificationMessageArrayList.add(notification);
                    }
                    Collections.sort(notificationMessageArrayList, new Comparator<NotificationMessage>() {
                        @Override
                        public int compare(NotificationMessage o1, NotificationMessage o2) {
                            return o2.getDate().compareTo(o1.getDate());
                        }
                    });

                    NotificationMessageListManager.getInstance().setNotificationMessages(notificationMessageArrayList);
                    listAdapter.notifyDataSetChanged();

                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    // Same destroyed-activity check as loadFirstData, so no listener is registered
                    // for a closed screen.
                    if (isDestroyed()) {
                        return;
                    }

                    // With no limit, the first snapshot reports every document as ADDED, and the
                    // notificationId check skips all of them because the list already holds the
                    // whole collection.
                    userNotificationListener = FirebaseFirestore.getInstance()
                            .collection("NotificationUserThailand").document(userCode)
                            .collection(userCode)
                            .addSnapshotListener(new EventListener<QuerySnapshot>() {
                                @Override
                                public void onEvent(@Nullable QuerySnapshot snapshots, FirebaseFirestoreException e) {
                                    if (e != null) {
                                        return;
                                    }

                                    String jsonString2;

                                    for (DocumentChange doc : snapshots.getDocumentChanges()) {
                                        switch (doc.getType()) {
                                            case ADDED:
                                                // Same notificationId check and insert at index 0 as
                                                // in loadFirstData.
                                                Boolean isNew = true;
                                                jsonString2 = new Gson().toJson(doc.getDocument().getData());
                                                NotificationMessage notification = new NotificationMessage(jsonString2);
                                                for (NotificationMessage notificationMx : notificationMessageArrayList) {
                                                    if (notificationMx.getNotificationId().equals(notification.getNotificationId())) {
                                                        isNew = false;
                                                    }
                                                }
                                                if(isNew) {
                                                    notificationMessageArrayList.add(0, notification);
                                                }

                                                listAdapter.notifyDataSetChanged();
                                                break;
                                            case REMOVED:
                                                // The query has no limit or filter, so a document
                                                // only leaves the result when it is deleted; the
                                                // last row with its notificationId is removed.
                                                Boolean isExist = false;
                                                NotificationMessage notificationMRemoved = null;

                                                jsonString2 = new Gson().toJson(doc.getDocument().getData());
                                                notification = new NotificationMessage(jsonString2);
                                                for (NotificationMessage notificationMx : notificationMessageArrayList) {
                                                    if (notificationMx.getNotificationId().equals(notification.getNotificationId())) {
                                                        isExist = true;
                                                        notificationMRemoved = notificationMx;
                                                    }
                                                }
                                                if(isExist) {
                                                    notificationMessageArrayList.remove(notificationMRemoved);
                                                }

                                                listAdapter.notifyDataSetChanged();

                                                break;
                                        }
                                    }
                                }
                            });

                } else {//error
                    // On failure the wheel is hidden and the list keeps its earlier rows.
                    Log.e("AAA", "Noti: Failll");
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                }
            }
        });
    }

}

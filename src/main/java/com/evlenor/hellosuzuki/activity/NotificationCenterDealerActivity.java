/*
 * Shows the signed-in dealer's notifications from the Firestore subcollection
 * NotificationDealerThailand/{id}/{id}, where id is currentUserId from the MyPreference
 * SharedPreferences file. onCreate sets up the list, the swipe menu and the scroll paging, then
 * calls loadFirstData. loadFirstData fetches the newest page by date and, once it lands, attaches
 * a snapshot listener on that same newest window, so added, changed and deleted documents patch
 * the in-memory list. Scrolling to the bottom calls loadMore, which pages further back from
 * currentCursor; isLoading stops onScroll from starting a page request while one is pending. Taps
 * and swipe actions flip a message's read flag locally and write it to Firestore, and booking
 * notifications also open DealerBookingActivity.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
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

import androidx.annotation.NonNull;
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
import com.evlenor.hellosuzuki.adapter.NotificationDealerMessageListAdapter;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenu;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuCreator;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuItem;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuListView;
import com.evlenor.hellosuzuki.manager.NotificationDealerMessageListManager;
import com.evlenor.hellosuzuki.model.NotificationDealerMessage;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class NotificationCenterDealerActivity extends AppCompatActivity {

    /**
     * Swipe-enabled list with a non-selectable loading footer appended below the message rows.
     */
    SwipeMenuListView listView;
    NotificationDealerMessageListAdapter listAdapter;
    ProgressWheel wheel;
    /**
     * Live query registration made by loadFirstData or getNotifications and removed in onDestroy;
     * null until a first load has succeeded.
     */
    ListenerRegistration dealerNotificationListener;
    private Menu readFlagMenu;
    /**
     * True while a row's swipe menu is open; the menu state listener registered in setUpSwipeMenu
     * sets and clears it.
     */
    boolean menuStateOpen = false;
    /**
     * Backing rows, ordered newest first by getDate after every page load; positions from item
     * clicks and swipe menus index straight into it. It is created in onCreate before
     * loadFirstData runs, so no callback sees it null.
     */
    ArrayList<NotificationDealerMessage> notificationDealerMessageArrayList;
    View footerView;
    /**
     * Page size for the paged reads and for the live listener's window; compared against int
     * result sizes through unboxing.
     */
    Long pageSize = 10L;
    /**
     * Last document of the most recent full page, used by loadMore as its startAfter point. It is
     * null before the first page arrives and after a short page shows nothing older exists, which
     * is how onScroll knows to stop.
     */
    DocumentSnapshot currentCursor;
    /**
     * True while loadFirstData or loadMore has a request pending, so repeated onScroll calls at
     * the list end do not fire duplicate reads for the same cursor.
     */
    Boolean isLoading = false;

    /**
     * Builds the screen in order: toolbar and title font, list and click handler, footer, swipe
     * menu, scroll paging, then the first load. The data list must exist before loadFirstData,
     * because its callback fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center_dealer);

        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView)findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.Notifications));

        FontManager fontManager = new FontManager(this);
        Locale current = Locale.getDefault();
        String localeLanguage;
        localeLanguage = current.getLanguage();
        // The Thai locale gets the Thai bold face at 24sp, and every other language gets the
        // English bold face at 20sp, since setTextSize(float) takes scaled pixels.
        if (localeLanguage.equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24f);
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20f);
        }

        listView = (SwipeMenuListView)findViewById(R.id.lvNotificationMessage);
        listAdapter = new NotificationDealerMessageListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i maps straight into the list because the message rows come before the
                // footer, and the footer was added as non-selectable, so it raises no item click.
                NotificationDealerMessage nMsg = notificationDealerMessageArrayList.get(i);
                // The row is marked read locally first so it refreshes at once, then isRead=true
                // is written to Firestore; the live listener's MODIFIED case later copies the
                // stored flag back.
                nMsg.setRead(true);
                listAdapter.notifyDataSetChanged();
                updateReadFlag(nMsg, true);

                // Both booking types pass the booking fields to DealerBookingActivity through
                // MyPreference and differ only in isCancel; a message of any other type is only
                // marked read.
                if (nMsg.type.equals("CreateServiceBooking")) {
                    SharedPreferences pref = getSharedPreferences("MyPreference", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("bookingnumber", nMsg.getBookingNumber());
                    editor.putString("bookingdate", nMsg.getAppointmentDate());
                    editor.putString("bay", nMsg.getBay());
                    editor.putString("starttime", nMsg.getAppointmentStartTime());
                    editor.putString("endtime", nMsg.getAppointmentEndTime());
                    editor.putBoolean("isCancel", false);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the activity started next reads the new values.
                    editor.apply();
                    Intent goTo = new Intent(NotificationCenterDealerActivity.this, DealerBookingActivity.class);
                    goTo.putExtra("isFromNotification", true);
                    startActivity(goTo);
                } else if (nMsg.type.equals("CancelServiceBooking")) {
                    SharedPreferences pref = getSharedPreferences("MyPreference", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("bookingnumber", nMsg.getBookingNumber());
                    editor.putString("bookingdate", nMsg.getAppointmentDate());
                    editor.putString("bay", nMsg.getBay());
                    editor.putString("starttime", nMsg.getAppointmentStartTime());
                    editor.putString("endtime", nMsg.getAppointmentEndTime());
                    editor.putBoolean("isCancel", true);
                    editor.apply();
                    Intent goTo = new Intent(NotificationCenterDealerActivity.this, DealerBookingActivity.class);
                    goTo.putExtra("isFromNotification", true);
                    startActivity(goTo);
                }
            }
        });

        // Footer shown while loadMore runs; it starts hidden and is hidden again when each page
        // request completes.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_loading, null, false);
        // The false isSelectable flag keeps the footer from producing item clicks that would index
        // past the end of the list.
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);

        setUpSwipeMenu();

        // Only left swipes reveal the row menu.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.e("AAA", "ScrollState:" + scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // totalItemCount includes the footer row, so this holds once the last row is on
                // screen. Example: 10 messages plus the footer give 11, and a first visible item
                // of 4 with 7 visible gives 4+7=11, which triggers a load.
                if(firstVisibleItem+visibleItemCount==totalItemCount) {
                    // onScroll fires on layout as well as on scrolling, so these two guards are
                    // what stop loads from repeating or starting before the first page has set a
                    // cursor.
                    if (!isLoading && currentCursor != null) {
                        Log.e("AAA", "LOAD MORE" );
                        footerView.setVisibility(View.VISIBLE);
                        loadMore();
                    }
                }
            }
        });

        notificationDealerMessageArrayList = new ArrayList<NotificationDealerMessage>();
        wheel = (ProgressWheel)findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        // Starts the first fetch; its success callback also attaches the live listener.
        loadFirstData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Detaches the live query before teardown. If it stayed registered, it would keep delivering
     * snapshots into this activity's list and adapter.
     */
    @Override
    public void onDestroy() {
        if (dealerNotificationListener != null) {
            dealerNotificationListener.remove();
        }
        super.onDestroy();
        Log.e("AAA", "Notification Center onDestroy");
    }

    /**
     * Registers the menu builder, the item action, swipe hooks and the open/close tracker on
     * listView. Each row's menu holds at most one button, at index 0, and that button toggles the
     * read flag.
     */
    public void setUpSwipeMenu() {
        menuStateOpen = false;
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                Log.e("AAA", "type:" + menu.getViewType());
                // The view type comes from the adapter. Type 0 gets a mark-as-read button and type
                // 1 a mark-as-unread button, both the same blue and 90dp wide; any other type gets
                // an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem readItem = new SwipeMenuItem(
                                getApplicationContext());
                        readItem.setBackground(new ColorDrawable(Color.rgb(0x0A, 0x5F, 0xFE)));
                        readItem.setWidth(dp2px(90));
                        readItem.setIcon(R.drawable.ic_mark_as_read);
                        menu.addMenuItem(readItem);
                        break;
                    case 1:
                        SwipeMenuItem unreadItem = new SwipeMenuItem(
                                getApplicationContext());
                        unreadItem.setBackground(new ColorDrawable(Color.rgb(0x0A, 0x5F, 0xFE)));
                        unreadItem.setWidth(dp2px(90));
                        unreadItem.setIcon(R.drawable.ic_mark_as_unread);
                        menu.addMenuItem(unreadItem);
                        break;
                }
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // Index 0 is the only button. It acts on the model's current flag rather than on
                // the icon shown: a read message becomes unread, and an unread one becomes read.
                switch (index) {
                    case 0:
                        Log.e("AAA", "Delete Clicked");
                        NotificationDealerMessage nMsg = notificationDealerMessageArrayList.get(position);
                        if (nMsg.getRead()) {
                            nMsg.setRead(false);
                            // The model change and the Firestore write happen now, but the list
                            // refresh is posted 200 ms later on the looper of the thread running
                            // this click handler.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }, 200);

                            updateReadFlag(nMsg, false);
                        } else {
                            nMsg.setRead(true);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }, 200);

                            updateReadFlag(nMsg, true);
                        }

                        break;
                }
                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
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
     * Converts density-independent pixels to whole pixels, truncating the float result; 90dp is
     * 180px at density 2.0 and 135px at 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Writes only the isRead field of
     * NotificationDealerThailand/{currentUserId}/{currentUserId}/{notificationId}. No completion
     * listener is attached, so the caller's local change stands whatever the write outcome, and a
     * Firestore update on a missing document fails.
     */
    private void updateReadFlag(NotificationDealerMessage nMsg, Boolean flag) {
        SharedPreferences pref = getSharedPreferences("MyPreference", 0);
        String userType = pref.getString("userType","");
        String userId = pref.getString("currentUserId","");

        FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                .document(userId)
                .collection(userId)
                .document(nMsg.notificationId)
                .update("isRead", flag);
    }

    /**
     * Fetches the newest pageSize documents from the server, replaces the list with them, then
     * attaches the live listener. isLoading is raised here as well, so onScroll cannot start
     * loadMore during the first fetch.
     */
    public void loadFirstData() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        isLoading = true;
        SharedPreferences pref = getSharedPreferences("MyPreference", 0);
        final String dealerCode = pref.getString("currentUserId", "");
        // Source.SERVER bypasses the local cache, so without a connection the task fails and the
        // else branch hides the spinner.
        Source source = Source.SERVER;
        FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                .document(dealerCode)
                .collection(dealerCode)
                .limit(pageSize)
                .orderBy("date", Query.Direction.DESCENDING)
                .get(source)
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // Reset on both outcomes; after a failure currentCursor stays null, so
                        // paging still cannot start.
                        isLoading = false;
                        if (task.isSuccessful()) {

                            // A short page means nothing older exists. With pageSize 10, 7 results
                            // set the cursor to null and paging stops, while 10 results keep the
                            // tenth document as the cursor. If exactly 10 documents remain, a
                            // cursor is still set, and the following loadMore returns 0 and clears
                            // it.
                            if (task.getResult().size() < pageSize) {
                                currentCursor = null;
                            } else {
                                currentCursor = task.getResult().getDocuments().get(task.getResult().size()-1);
                            }
                            // The list is cleared only on success, so a failed reload keeps the
                            // old rows.
                            notificationDealerMessageArrayList.clear();
                            NotificationDealerMessage nMsg;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String noti = new Gson().toJson(document.getData());
                                nMsg = new NotificationDealerMessage(noti);
                                notificationDealerMessageArrayList.add(nMsg);
                            }
                            // The query already orders by date; this local sort orders by the
                            // model's getDate, newest first, and loadMore repeats it after
                            // appending.
                            Collections.sort(notificationDealerMessageArrayList, new Comparator<NotificationDealerMessage>() {
                                @Override
                                public int compare(final NotificationDealerMessage object1, final NotificationDealerMessage object2) {
                                    return object2.getDate().compareTo(object1.getDate());
                                }
                            });

                            // The same list instance is handed to the manager singleton after each
                            // load.
                            NotificationDealerMessageListManager.getInstance().setNotificationDealerMessages(notificationDealerMessageArrayList);
                            listAdapter.notifyDataSetChanged();

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            // onDestroy has already removed the listener of a screen closed meanwhile.
                            if (isDestroyed()) {
                                return;
                            }

                            //ADD NOTIFICATION LISTENER
                            dealerNotificationListener = FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                                    .document(dealerCode)
                                    .collection(dealerCode)
                                    .limit(pageSize)
                                    .orderBy("date", Query.Direction.DESCENDING)
                                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                                        // Listens on the same newest pageSize window as the first
                                        // read. On the first snapshot Firestore reports every
                                        // document already in that window as ADDED, which is why
                                        // ADDED checks the notificationId before inserting.
                                        @Override
                                        public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
                                            // Listener errors are dropped, and the list keeps its
                                            // last state.
                                            if (e != null) {
                                                return;
                                            }
                                            for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                                switch (dc.getType()) {
                                                    case ADDED:
                                                        Boolean isNew = true;
                                                        NotificationDealerMessage nMsg = null;
                                                        QueryDocumentSnapshot document = dc.getDocument();
                                                        String noti = new Gson().toJson(document.getData());
                                                        nMsg = new NotificationDealerMessage(noti);
                                                        for (NotificationDealerMessage msg : notificationDealerMessageArrayList) {
                                                            // Linear scan over every loaded row; any matching id
                                                            // means the document is already shown.
                                                            if (msg.getNotificationId().equals( nMsg.getNotificationId())) {
                                                                isNew = false;
                                                            }
                                                        }

                                                        if (isNew) {
                                                            // A new document is inserted at index 0, and the
                                                            // list is not re-sorted here.
                                                            notificationDealerMessageArrayList.add(0, nMsg);
                                                        }
                                                        listAdapter.notifyDataSetChanged();
                                                        break;
                                                    // Only the read flag is copied from the changed
                                                    // document; other changed fields reach the list only
                                                    // through a later full load.
                                                    case MODIFIED:
                                                        document = dc.getDocument();
                                                        noti = new Gson().toJson(document.getData());
                                                        nMsg = new NotificationDealerMessage(noti);
                                                        for (NotificationDealerMessage msg : notificationDealerMessageArrayList) {
                                                            if (msg.getNotificationId().equals( nMsg.getNotificationId())) {
                                                                msg.setRead(nMsg.getRead());
                                                            }
                                                        }
                                                        listAdapter.notifyDataSetChanged();
                                                        break;
                                                    case REMOVED:
                                                        // A document pushed out of the window still exists, and its row stays.
                                                        if (Utils.isPushedOutOfWindow(snapshots, dc.getDocument(), pageSize)) {
                                                            break;
                                                        }
                                                        // Finds the row with the same notificationId; if
                                                        // several match, the last match is the one removed.
                                                        Boolean isFound = false;
                                                        NotificationDealerMessage found = null;
                                                        document = dc.getDocument();
                                                        noti = new Gson().toJson(document.getData());
                                                        nMsg = new NotificationDealerMessage(noti);
                                                        for (NotificationDealerMessage msg : notificationDealerMessageArrayList) {
                                                            if (msg.getNotificationId().equals( nMsg.getNotificationId())) {
                                                                isFound = true;
                                                                found = msg;
                                                            }
                                                        }

                                                        if (isFound) {
                                                            notificationDealerMessageArrayList.remove(found);
                                                        }
                                                        listAdapter.notifyDataSetChanged();
                                                        break;
                                                }
                                            }
                                        }
                                    });

                        } else {
                            // On failure the spinner is hidden, the list is left as it was and no
                            // listener is attached.
                            Log.e("AAA", "Noti: Failll");
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        }
                    }
                });
    }

    /**
     * Fetches the next pageSize documents older than currentCursor and appends them. Only onScroll
     * calls it, after checking that the cursor is non-null and no load is pending.
     */
    private void loadMore() {
        isLoading = true;
        SharedPreferences pref = getSharedPreferences("MyPreference", 0);
        final String dealerCode = pref.getString("currentUserId", "");
        Source source = Source.SERVER;
        FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                .document(dealerCode)
                .collection(dealerCode)
                .limit(pageSize)
                .orderBy("date", Query.Direction.DESCENDING)
                .startAfter(currentCursor)
                .get(source)
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {

                        // Both resets happen whatever the outcome. On failure the cursor is
                        // untouched, so the next scroll to the bottom retries the same page.
                        isLoading = false;
                        footerView.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            if (task.getResult().size() < pageSize) {
                                currentCursor = null;
                            } else {
                                currentCursor = task.getResult().getDocuments().get(task.getResult().size()-1);
                            }

                            DocumentSnapshot lastVisible = currentCursor;

                            NotificationDealerMessage nMsg;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String noti = new Gson().toJson(document.getData());
                                nMsg = new NotificationDealerMessage(noti);
                                // Appended rows are not checked against existing ids, unlike the
                                // listener's ADDED case.
                                notificationDealerMessageArrayList.add(nMsg);
                            }
                            // Sorting after the append puts the new page in date order even if the
                            // live listener has inserted newer rows at the top in the meantime.
                            Collections.sort(notificationDealerMessageArrayList, new Comparator<NotificationDealerMessage>() {
                                @Override
                                public int compare(final NotificationDealerMessage object1, final NotificationDealerMessage object2) {
                                    return object2.getDate().compareTo(object1.getDate());
                                }
                            });

                            NotificationDealerMessageListManager.getInstance().setNotificationDealerMessages(notificationDealerMessageArrayList);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Full-collection variant of loadFirstData: it reads every document with no limit or ordering,
     * sorts them locally and attaches an unbounded listener. It leaves isLoading and currentCursor
     * untouched, and its listener handles only ADDED and REMOVED, so read-flag changes made
     * elsewhere are not picked up.
     */
    public void getNotifications() {
        Log.e("AAA", "Call Get Notifications");
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        SharedPreferences pref = getSharedPreferences("MyPreference", 0);
        String dealerCode = pref.getString("currentUserId", "");
        Source source = Source.SERVER;
        FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                .document(dealerCode)
                .collection(dealerCode)
                .get(source)
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // The list is replaced only on success.
                            notificationDealerMessageArrayList.clear();
                            NotificationDealerMessage nMsg;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String noti = new Gson().toJson(document.getData());
                                nMsg = new NotificationDealerMessage(noti);
                                Log.e("AAA", "Noti:" + noti);
                                notificationDealerMessageArrayList.add(nMsg);
                                Log.e("AAA", "Date:" + nMsg.getDate());
                            }
                            Collections.sort(notificationDealerMessageArrayList, new Comparator<NotificationDealerMessage>() {
                                @Override
                                public int compare(final NotificationDealerMessage object1, final NotificationDealerMessage object2) {
                                    return object2.getDate().compareTo(object1.getDate());
                                }
                            });


                            NotificationDealerMessageListManager.getInstance().setNotificationDealerMessages(notificationDealerMessageArrayList);
                            listAdapter.notifyDataSetChanged();

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            // Same guard as in the first load: a screen destroyed while the read
                            // was pending gets no listener.
                            if (isDestroyed()) {
                                return;
                            }

                            //ADD NOTIFICATION LISTENER
                            dealerNotificationListener = FirebaseFirestore.getInstance().collection("NotificationDealerThailand")
                                    .document(dealerCode)
                                    .collection(dealerCode)
                                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                                        @Override
                                        public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
                                            if (e != null) {
                                                return;
                                            }
                                            // On the first snapshot every existing document
                                            // arrives as ADDED, and the id check keeps those
                                            // documents from doubling the rows just loaded.
                                            for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                                switch (dc.getType()) {
                                                    case ADDED:
                                                        Log.e("AAA", "Added");
                                                        Boolean isNew = true;
                                                        NotificationDealerMessage nMsg = null;
                                                        QueryDocumentSnapshot document = dc.getDocument();
                                                        String noti = new Gson().toJson(document.getData());
                                                        nMsg = new NotificationDealerMessage(noti);
                                                        for (NotificationDealerMessage msg : notificationDealerMessageArrayList) {
                                                            if (msg.getNotificationId().equals( nMsg.getNotificationId())) {
                                                                isNew = false;
                                                            }
                                                        }

                                                        if (isNew) {
                                                            notificationDealerMessageArrayList.add(0, nMsg);
                                                        }
                                                        listAdapter.notifyDataSetChanged();
                                                        break;
                                                    // With no limit there is no window to fall out of,
                                                    // so every REMOVED event here is a deletion and
                                                    // drops the matching row.
                                                    case REMOVED:
                                                        Log.e("AAA", "Removed");
                                                        Boolean isFound = false;
                                                        NotificationDealerMessage found = null;
                                                        document = dc.getDocument();
                                                        noti = new Gson().toJson(document.getData());
                                                        nMsg = new NotificationDealerMessage(noti);
                                                        for (NotificationDealerMessage msg : notificationDealerMessageArrayList) {
                                                            if (msg.getNotificationId().equals( nMsg.getNotificationId())) {
                                                                isFound = true;
                                                                found = msg;
                                                            }
                                                        }

                                                        if (isFound) {
                                                            notificationDealerMessageArrayList.remove(found);
                                                        }
                                                        listAdapter.notifyDataSetChanged();
                                                        break;
                                                }
                                            }
                                        }
                                    });

                        } else {
                            Log.e("AAA", "Noti: Failll");
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        }
                    }
                });
    }
}

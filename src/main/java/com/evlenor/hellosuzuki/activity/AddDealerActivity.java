/*
 * Lets the user browse active dealers fetched from Firestore, narrow them by a region spinner and
 * a search box, and from each row add the dealer as a friend, phone it or open it on a map.
 * getDealersFromServer builds the full sorted list in the dealers field and flags dealers whose
 * code appears in the "friends" intent extra. searchDealers then derives the visible list from
 * that field, the current spinner position and the search text. It publishes the result to the
 * DealerListManager singleton, which the adapter displays and the row click listener indexes by
 * position. Spinner changes, text edits and the search button all run searchDealers again.
 * addFriend writes the friendship in both directions, starts a chat and closes the screen with
 * RESULT_OK when the dealer-side friends update succeeds.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.AddDealerListAdapter;
import com.evlenor.hellosuzuki.manager.DealerListManager;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.DatabaseHelper;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class AddDealerActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, EasyPermissions.PermissionCallbacks {

    private static String TABLE_DEALER = "dealer";
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    Button dealerSearchButton;

    /**
     * Current spinner position. 0 means all areas; any other value n is compared directly with
     * Dealer.getAreaId(), so entry n of areaArray selects dealers whose areaId is n.
     */
    int areaSelectedIndex = 0;

    ListView listView;

    /**
     * Request code handed to EasyPermissions when CALL_PHONE has to be requested.
     */
    private static  int CALL_REQUEST_CODE = 5;

    ProgressWheel wheel;

    /**
     * Dealer codes the caller passes in the "friends" extra. It falls back to an empty array so
     * the friend loops never iterate over null.
     */
    String[] friends;

    AddDealerListAdapter listAdapter;

    Spinner dropdownArea;
    String[] areaArray;

    /**
     * Complete sorted list from the last successful fetch. It starts empty, so a search run before
     * the fetch completes shows no rows.
     */
    ArrayList<Dealer> dealers;

    EditText etDealerSearch;

    /**
     * The position indexes DealerListManager's current list, which is the filtered list the
     * adapter shows, not the dealers field. Each branch tests the id of the clicked view, so a
     * click on a view without one of the three button ids does nothing.
     */
    final AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            long viewId = view.getId();

            if (viewId == R.id.selectDealerButton) {
                Dealer dealer = DealerListManager.getInstance().getDealers().get(position) ;
                addFriend(dealer);
            }

            if (viewId == R.id.callDealerButton) {
                Dealer dealer = DealerListManager.getInstance().getDealers().get(position) ;
                makePhoneCall(dealer);
            }

            if (viewId == R.id.mapDealerButton) {

                Dealer dealer = DealerListManager.getInstance().getDealers().get(position) ;
                Intent intent = new Intent(AddDealerActivity.this, DealerMapActivity.class);
                intent.putExtra("dealer", dealer);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer);

        Utils.setLanguage(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.SearchYourDealer));

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        FontManager fontManager = new FontManager(this);
        // Both label arrays hold "all" followed by six regions in the same order, so a spinner
        // index means the same area whichever language is active.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);

            areaArray = new String[] {"เลือกทั้งหมด", "เขตกรุงเทพฯและปริมณฑล", "เขตภาคกลาง", "เขตภาคเหนือ", "เขตภาคตะวันออก", "เขตภาคตะวันออกเฉียงเหนือ", "เขตภาคใต้"};
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);

            areaArray = new String[] {"All dealers", "Bangkok and Greater Bangkok", "Central Region", "Northern Region", "Eastern Region", "Northeast Region", "Southern Region"};
        }

        dropdownArea = (Spinner) findViewById(R.id.dropdownArea);

        dbHelper = new DatabaseHelper(this);
        // Restyles the closed spinner view and every dropdown row with the language-specific font,
        // size and colour. The casts assume each row view is a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.support_simple_spinner_dropdown_item, areaArray
        )
        {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                FontManager fontManager = new FontManager(AddDealerActivity.this);
                if (Locale.getDefault().getLanguage().equals("th")) {
                    ((TextView) v).setTypeface(fontManager.getFontRegularTh());
                    ((TextView) v).setTextSize(23);

                    ((TextView) v).setTextColor(ContextCompat.getColor(AddDealerActivity.this, R.color.colorTakumi));

                } else {
                    ((TextView) v).setTypeface(fontManager.getFontRegularEn());
                    ((TextView) v).setTextSize(18);

                    ((TextView) v).setTextColor(ContextCompat.getColor(AddDealerActivity.this, R.color.colorTakumi));
                }

                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                FontManager fontManager = new FontManager(AddDealerActivity.this);
                if (Locale.getDefault().getLanguage().equals("th")) {
                    ((TextView) v).setTypeface(fontManager.getFontRegularTh());
                    ((TextView) v).setTextSize(23);

                    ((TextView) v).setTextColor(ContextCompat.getColor(AddDealerActivity.this, R.color.colorTakumi));

                } else {
                    ((TextView) v).setTypeface(fontManager.getFontRegularEn());
                    ((TextView) v).setTextSize(18);

                    ((TextView) v).setTextColor(ContextCompat.getColor(AddDealerActivity.this, R.color.colorTakumi));
                }

                return v;
            }
        };
        dropdownArea.setAdapter(adapter);
        dropdownArea.setOnItemSelectedListener(this);

        // Without the extra no dealer gets the friend flag.
        if (getIntent().hasExtra("friends")) {
            friends = getIntent().getStringArrayExtra("friends");

        } else {
            friends = new String[0];
        }

        listView = (ListView) findViewById(R.id.lvDealer);
        listAdapter = new AddDealerListAdapter();
        listView.setAdapter(listAdapter);

        dealers = new ArrayList<>();
        // The fetch is asynchronous; the list stays empty until its completion listener runs.
        getDealersFromServer();

        listView.setOnItemClickListener(listViewItemClickListener);

        etDealerSearch = (EditText) findViewById(R.id.etDealerSearch);
        dealerSearchButton = (Button) findViewById(R.id.dealerSearchButton);
        // Input type 0 (TYPE_NULL) keeps the field from taking soft-keyboard input. The touch
        // listener switches it to 1 (TYPE_CLASS_TEXT) on the first touch.
        etDealerSearch.setInputType(0);
        etDealerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit, so the search button only repeats the current
                // filter and then hides the keyboard.
                searchDealers(s.toString());

            }
        });

        etDealerSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etDealerSearch.setInputType(1);
                // Returning false lets the EditText still handle the touch itself, so it gains
                // focus and places the cursor.
                return false;
            }
        });

        dealerSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDealers(etDealerSearch.getText().toString());
                hideKeyboard();
            }
        });

    }

    public void hideKeyboard() {
        // Only hide when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly rather than
            // implicitly.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the wheel, queries DealersThailand for documents with active == true, and turns each
     * one into a Dealer with its friend flag. It sorts the result by name for the current
     * language, stores it and reapplies the current filter. On a failed task it only stops the
     * wheel, so the previously shown list stays.
     */
    private void getDealersFromServer() {

        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // This local list shadows the field. The field is replaced only after the whole result has
        // been built and sorted, so the screen never sees a half-built list.
        final ArrayList<Dealer> dealers = new ArrayList<>();

        Source source = Source.CACHE;

        FirebaseFirestore.getInstance().collection("DealersThailand")
                .whereEqualTo("active", true)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                // Each active document needs numeric dealerId and areaId fields,
                                // because getLong returns a Long that is unboxed with intValue.
                                // The four array fields go through Utils.jsonArrayToStringArray.
                                Dealer dealer = new Dealer(
                                        document.getLong("dealerId").intValue(),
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
                                        document.getLong("areaId").intValue(),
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

                                // The flag becomes true when any entry of friends equals the
                                // dealer code. The loop does not stop early, so duplicate entries
                                // give the same result.
                                Boolean checkFriend = false;

                                for (int i=0; i<friends.length; i++) {
                                    if (friends[i].equals(dealer.getDealer_code())) {
                                        checkFriend = true;
                                    }
                                }
                                dealer.setFriend(checkFriend);

                                dealers.add(dealer);
                            }

                            // Sorts by the lower-cased Thai name in Thai, and by the English name
                            // in English and every other language. compareTo orders by UTF-16 code
                            // units, not locale collation. For example, "Abd" and "abc" become
                            // "abd" and "abc", so "abc" comes first.
                            if (Locale.getDefault().getLanguage().equals("th")) {
                                Collections.sort(dealers, new Comparator<Dealer>() {
                                    @Override
                                    public int compare(Dealer o1, Dealer o2) {
                                        return o1.getName_th().toLowerCase().compareTo(o2.getName_th().toLowerCase());
                                    }
                                });
                            } else if  (Locale.getDefault().getLanguage().equals("en")) {
                                Collections.sort(dealers, new Comparator<Dealer>() {
                                    @Override
                                    public int compare(Dealer o1, Dealer o2) {
                                        return o1.getName_en().toLowerCase().compareTo(o2.getName_en().toLowerCase());
                                    }
                                });
                            } else {
                                Collections.sort(dealers, new Comparator<Dealer>() {
                                    @Override
                                    public int compare(Dealer o1, Dealer o2) {
                                        return o1.getName_en().toLowerCase().compareTo(o2.getName_en().toLowerCase());
                                    }
                                });
                            }

                            // From this point this.dealers is the complete sorted list, and the
                            // manager holds it filtered by the current area and search text.
                            AddDealerActivity.this.dealers = dealers;

                            // Publishing the full list and then calling searchDealers at once
                            // replaces it with the filtered view. Text typed or an area chosen
                            // while the fetch was running therefore still takes effect.
                            DealerListManager.getInstance().setDealers(dealers);
                            listAdapter.notifyDataSetChanged();
                            searchDealers(etDealerSearch.getText().toString());

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        } else {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        }
                    }
                });
    }

    /**
     * Picks one of four cases, depending on whether the text is empty and whether the area index
     * is 0, to build a list from the dealers field. It sorts that list by the same locale rule as
     * the fetch, hands it to DealerListManager and refreshes the adapter.
     */
    private void searchDealers(String searchString) {

        ArrayList<Dealer> dealers = new ArrayList<>();

        if (searchString.length() == 0) {

            // With empty text and area 0 the local variable becomes the dealers field itself. The
            // sort below then reorders the stored list in place, and the manager ends up holding
            // that same object.
            if (areaSelectedIndex == 0) {
                //all area

                dealers = this.dealers;
            } else {
                //get by area id

                for (Dealer dealer : this.dealers) {

                    // Example: with the spinner on position 2, only dealers whose areaId is 2 are
                    // kept.
                    if ( dealer.getAreaId() == areaSelectedIndex) {
                        dealers.add(dealer);
                    }
                }
            }

        } else {

            // A dealer matches when the lower-cased text is a substring of its Thai name, Thai
            // address, English name or English address. The language check does not change the
            // test, so both branches keep the same dealers. Typing "BANG" matches any dealer whose
            // English address contains "Bangkok".
            if (areaSelectedIndex == 0) {

                if (Locale.getDefault().getLanguage().equals("th")) {
                    for (Dealer dealer: this.dealers) {

                        if (dealer.getName_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getName_en().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_en().toLowerCase().contains(searchString.toLowerCase())
                                ) {

                            dealers.add(dealer);
                        }
                    }

                } else {
                    for (Dealer dealer: this.dealers) {

                        if (dealer.getName_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getName_en().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_en().toLowerCase().contains(searchString.toLowerCase())
                        ) {

                            dealers.add(dealer);
                        }
                    }
                }

            } else {

                // Here the text match comes first and the area check second; a dealer is kept only
                // when both hold.
                if (Locale.getDefault().getLanguage().equals("th")) {
                    for (Dealer dealer : this.dealers) {

                        if (dealer.getName_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getName_en().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_en().toLowerCase().contains(searchString.toLowerCase())
                        ) {

                            if (dealer.getAreaId() == areaSelectedIndex) {
                                dealers.add(dealer);
                            }
                        }
                    }
                } else {
                    for (Dealer dealer : this.dealers) {

                        if (dealer.getName_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_th().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getName_en().toLowerCase().contains(searchString.toLowerCase())
                                || dealer.getAddress_en().toLowerCase().contains(searchString.toLowerCase())
                        ) {

                            if (dealer.getAreaId() == areaSelectedIndex) {
                                dealers.add(dealer);
                            }
                        }
                    }
                }
            }
        }

        // Sorting again keeps the visible order identical to the fetch order whichever filtering
        // branch built the list.
        if (dealers != null) {
            if (Locale.getDefault().getLanguage().equals("th")) {
                Collections.sort(dealers, new Comparator<Dealer>() {
                    @Override
                    public int compare(Dealer o1, Dealer o2) {
                        return o1.getName_th().toLowerCase().compareTo(o2.getName_th().toLowerCase());
                    }
                });
            } else if  (Locale.getDefault().getLanguage().equals("en")) {
                Collections.sort(dealers, new Comparator<Dealer>() {
                    @Override
                    public int compare(Dealer o1, Dealer o2) {
                        return o1.getName_en().toLowerCase().compareTo(o2.getName_en().toLowerCase());
                    }
                });
            } else {
                Collections.sort(dealers, new Comparator<Dealer>() {
                    @Override
                    public int compare(Dealer o1, Dealer o2) {
                        return o1.getName_en().toLowerCase().compareTo(o2.getName_en().toLowerCase());
                    }
                });
            }
        }

        // The adapter reads the list from DealerListManager, so setDealers must come before
        // notifyDataSetChanged for the view to show the new rows.
        DealerListManager.getInstance().setDealers(dealers);
        listAdapter.notifyDataSetChanged();

    }

    private ArrayList<Dealer> getDealerData() {

        String sql = "SELECT * FROM dealer ORDER BY name_en";
        if (Locale.getDefault().getLanguage().equals("th")) {
            sql = "SELECT * FROM dealer ORDER BY name_th";
        }

        ArrayList<Dealer> dealers = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {

            Dealer dealer = new Dealer(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getInt(12),
                    cursor.getString(13),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                null,
                null,
                null,
                null
            );

            boolean checkFriend = false;

            for (int i=0; i<friends.length; i++) {
                if (friends[i].equals(dealer.getDealer_code())) {
                    checkFriend = true;
                }
            }

            if (!checkFriend) {
                dealers.add(dealer);
            }
        }

        DealerListManager.getInstance().setDealers(dealers);
        listAdapter.notifyDataSetChanged();

        return dealers;
    }

    private ArrayList<Dealer> getDealerBySearch(String text) {

        String sql = "SELECT * FROM dealer WHERE (name_en LIKE ? OR address_en LIKE ?) ";
        if (Locale.getDefault().getLanguage().equals("th")) {
            sql = "SELECT * FROM dealer WHERE (name_th LIKE ? OR address_th LIKE ?) ";
        }

        if (areaSelectedIndex == 0) {

            if (Locale.getDefault().getLanguage().equals("th")) {
                sql += "ORDER BY name_th";
            } else {
                sql += "ORDER BY name_en";
            }
        } else {

            if (Locale.getDefault().getLanguage().equals("th")) {
                sql += "AND areaId = " + areaSelectedIndex + " ORDER BY name_th";
            } else {
                sql += "AND areaId = " + areaSelectedIndex + " ORDER BY name_en";
            }
        }

        String pattern = "%" + text + "%";

        ArrayList<Dealer> dealers = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, new String[] {pattern, pattern});
        while (cursor.moveToNext()) {

            Dealer dealer = new Dealer(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getInt(12),
                    cursor.getString(13),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    null,
                    null,
                    null
            );

            boolean checkFriend = false;

            for (int i=0; i<friends.length; i++) {
                if (friends[i].equals(dealer.getDealer_code())) {
                    checkFriend = true;
                }
            }

            if (!checkFriend) {
                dealers.add(dealer);
            }
        }

        DealerListManager.getInstance().setDealers(dealers);
        listAdapter.notifyDataSetChanged();

        return dealers;
    }


    /**
     * A Spinner also reports its initial selection of position 0 once it is laid out, so this runs
     * a search early against the list as it stands then. Changing the area keeps the typed text
     * and refilters with it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.areaSelectedIndex = position;

        searchDealers(etDealerSearch.getText().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Dials directly with ACTION_CALL only when CALL_PHONE is already granted. Otherwise it asks
     * through EasyPermissions with the call_phone rationale, and the user has to tap the call
     * button again to place the call.
     */
    public void makePhoneCall(Dealer dealer) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The tel: URI uses the dealer's phone_call value exactly as stored.
            intent.setData(Uri.parse("tel:" + dealer.getPhone_call()));
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.call_phone),
                    CALL_REQUEST_CODE, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * Records the friendship in both directions, starts a chat between the two sides and updates
     * both friends arrays. Each call is issued without waiting for the previous one, so they
     * complete in any order. A failure on any of the three writes with listeners stops the wheel,
     * but only success of the last update closes the screen.
     */
    public void addFriend(Dealer dealer) {

        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // Add friend to current user
        SharedPreferences pref = getSharedPreferences("MyPreference", MODE_PRIVATE);
        // Both values default to an empty string when nothing has been stored under these keys.
        String currentUserId = pref.getString("currentUserId", "");
        String currentUserJson = pref.getString("currentUser", "");

        // Builds the current user from the JSON string stored under "currentUser".
        User currentUser = new User(currentUserJson);

        final Map<String, Object> newFriend = new HashMap<>();
        newFriend.put("friendId", dealer.getDealer_code());
        newFriend.put("friendNameTh", dealer.getName_th());
        newFriend.put("friendNameEn", dealer.getName_en());
        newFriend.put("friendAvatar", dealer.getAvatar());

        newFriend.put("friendDisplayName", "");
        newFriend.put("friendGroup", "");

        // serverTimestamp is a marker that Firestore replaces with the server's time when the
        // write is applied.
        newFriend.put("friendTimestamp", FieldValue.serverTimestamp());

        // The path is UserFriendsThailand/{userId}/{userId}/{dealerCode}, so the subcollection is
        // named after the user id. set replaces the whole document, so adding the same dealer
        // again overwrites the entry instead of duplicating it.
        FirebaseFirestore.getInstance().collection("UserFriendsThailand")
                .document(currentUserId)
                .collection(currentUserId)
                .document(dealer.getDealer_code())
                .set(newFriend)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    // Success here leaves the wheel spinning, because completion is signalled only
                    // by the DealersThailand update below.
                    @Override
                    public void onSuccess(Void aVoid) {
                        // add to current user complete
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                    }
                });

        // Add current user to Dealer
        Map<String, Object> newUser = new HashMap<>();
        // This mirrors the entry above on the dealer's side, keyed by the user id under
        // DealerFriendsThailand/{dealerCode}/{dealerCode}.
        newUser.put("friendId", currentUserId);
        // The user object supplies a single full name, so both language name fields receive the
        // same value.
        newUser.put("friendNameTh", currentUser.getFullname());
        newUser.put("friendNameEn", currentUser.getFullname());
        newUser.put("friendAvatar", currentUser.getAvatar());

        newUser.put("friendDisplayName", "");
        newUser.put("friendGroup", "");

        newUser.put("friendTimestamp", FieldValue.serverTimestamp());

        FirebaseFirestore.getInstance().collection("DealerFriendsThailand")
                .document(dealer.getDealer_code())
                .collection(dealer.getDealer_code())
                .document(currentUserId)
                .set(newUser)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                    }
                });

        // Builds descriptors for both chat sides, with the dealer tagged "dealer" and the user
        // tagged "user", and hands them to RecentManager.initSuzukiChat.
        UserChat userChat = new UserChat(dealer.getDealer_code(),
                dealer.getName_th(),
                dealer.getName_en(),
                "",
                "dealer",
                dealer.getAvatar(),
                "", "", dealer.getAddress_th(), dealer.getAddress_en(), dealer.getPhone_call(), "th", "");

        SharedPreferences preferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
        String userJson = preferences.getString("currentUser", "");

        UserChat userChat2 = new UserChat(userJson, "user", "", "");

        RecentManager.initSuzukiChat(userChat, userChat2);

        // arrayUnion appends the dealer code only if it is not already in the array, so repeated
        // adds leave one entry. No listeners are attached, so its outcome never affects the wheel
        // or the result.
        FirebaseFirestore.getInstance().collection("UsersThailand")
                .document(currentUserId)
                .update("friends", FieldValue.arrayUnion(dealer.getDealer_code()));

        // This write alone drives completion. Success stops the wheel, sends the push and returns
        // RESULT_OK. Failure stops the wheel and leaves the screen open.
        FirebaseFirestore.getInstance().collection("DealersThailand")
                .document(dealer.getDealer_code())
                .update("friends", FieldValue.arrayUnion(currentUserId))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        // Re-reads the stored user to get the full name that the push notification
                        // shows to the dealer.
                        SharedPreferences preferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
                        String userJson = preferences.getString("currentUser", "");

                        User mUser = new User(userJson);
                        PushNotifications.sendPushNewUserForDealer(dealer.getDealer_code(), mUser.getFullname());

                        // The result intent carries no extras, so the caller learns only that a
                        // friend was added.
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                    }
                });
    }

}

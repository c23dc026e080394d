/*
 * Shows a searchable list of active dealers and returns the one the user picks to the calling
 * screen. onCreate sets up the locale-styled toolbar and area spinner, reads the caller's dealer
 * codes, and starts an asynchronous Firestore query that fills the dealers field once it
 * completes. Typing, pressing the search button or choosing an area each run searchDealers, which
 * filters dealers by area and keyword, sorts the result by name and stores it in the
 * DealerListManager singleton before refreshing the list adapter. Row clicks read back from that
 * same manager list by position, either returning the dealer as the activity result or opening it
 * on a map.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.DealerListAdapter;
import com.evlenor.hellosuzuki.manager.DealerListManager;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * This class lets the user search and pick a dealer for a booking
 *
 */

public class BookingDealerSelectionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, EasyPermissions.PermissionCallbacks {

    private static int CALL_REQUEST_CODE = 5;
    private static String TABLE_DEALER = "dealer";
    /**
     * Passed to setResult as the result code when a dealer is chosen, so the caller has to test
     * for this value rather than RESULT_OK.
     */
    private static final int DEALER_RESULT_CODE = 111;

    ListView listView;
    DealerListAdapter listAdapter;
    /**
     * Full, sorted list loaded from Firestore; it stays empty until the query completes, and every
     * search filters from it.
     */
    ArrayList<Dealer> dealers;
    EditText etDealerSearch;
    ProgressWheel wheel;
    Spinner dropdownArea;
    /**
     * Spinner position of the chosen area: 0 means no area filter, and any other value is compared
     * directly with each dealer's areaId.
     */
    int areaSelectedIndex = 0;
    Button dealerSearchButton;
    /**
     * Dealer codes passed in by the caller under the "friends" extra, used only to flag matching
     * dealers as friends.
     */
    String[] friends;
    /**
     * Spinner labels whose positions are the area ids matched in searchDealers.
     */
    String[] areaArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_dealer_selection);
        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.SearchBookingDealer));
        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        final FontManager fm = new FontManager(this);

        // The Thai locale gets Thai fonts, a larger title size and Thai labels; every other locale
        // gets the English set. In both arrays entry 0 means every dealer and entries 1 to 6 stand
        // for area ids 1 to 6, so reordering them changes which dealers each choice shows.
        if (Locale.getDefault().getLanguage().equals("th")) {
            toolbarTitle.setTypeface(fm.getFontBoldTh());
            toolbarTitle.setTextSize(24);
            areaArray = new String[]{"เลือกทั้งหมด",
                    "เขตกรุงเทพฯและปริมณฑล",
                    "เขตภาคกลาง",
                    "เขตภาคเหนือ",
                    "เขตภาคตะวันออก",
                    "เขตภาคตะวันออกเฉียงเหนือ",
                    "เขตภาคใต้"};
        } else {
            toolbarTitle.setTypeface(fm.getFontBoldEn());
            toolbarTitle.setTextSize(20);
            areaArray = new String[]{"All dealers",
                    "Bangkok and Greater Bangkok",
                    "Central Region",
                    "Northern Region",
                    "Eastern Region",
                    "Northeast Region",
                    "Southern Region"};
        }

        dropdownArea = findViewById(R.id.dropdownArea);


        // Overrides both the closed spinner view and its dropdown rows so they share the same
        // locale-based font, size and color; each call builds a new FontManager and casts the row
        // to TextView, which holds for the simple dropdown item layout used here.
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(BookingDealerSelectionActivity.this,
                R.layout.support_simple_spinner_dropdown_item,
                areaArray) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                FontManager fm = new FontManager(BookingDealerSelectionActivity.this);

                if (Locale.getDefault().getLanguage().equals("th")) {
                    ((TextView) v).setTypeface(fm.getFontRegularTh());
                    ((TextView) v).setTextSize(23);
                    ((TextView) v).setTextColor(ContextCompat.getColor(BookingDealerSelectionActivity.this, R.color.colorTakumi));

                } else {
                    ((TextView) v).setTypeface(fm.getFontRegularEn());
                    ((TextView) v).setTextSize(18);
                    ((TextView) v).setTextColor(ContextCompat.getColor(BookingDealerSelectionActivity.this, R.color.colorTakumi));
                }

                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                FontManager fm = new FontManager(BookingDealerSelectionActivity.this);
                if (Locale.getDefault().getLanguage().equals("th")) {
                    ((TextView) v).setTypeface(fm.getFontRegularTh());
                    ((TextView) v).setTextSize(23);
                    ((TextView) v).setTextColor(ContextCompat.getColor(BookingDealerSelectionActivity.this, R.color.colorTakumi));

                } else {
                    ((TextView) v).setTypeface(fm.getFontRegularEn());
                    ((TextView) v).setTextSize(18);
                    ((TextView) v).setTextColor(ContextCompat.getColor(BookingDealerSelectionActivity.this, R.color.colorTakumi));
                }

                return v;
            }
        };
        dropdownArea.setAdapter(areaAdapter);
        // Choosing an area calls onItemSelected, which reruns the search with the current text.
        dropdownArea.setOnItemSelectedListener(this);

        // A missing extra becomes an empty array, so the friend check below can loop without a
        // null test.
        if (getIntent().hasExtra("friends")) {
            friends = getIntent().getStringArrayExtra("friends");
        } else {
            friends = new String[0];
        }

        listView = findViewById(R.id.lvDealer);
        // The adapter is attached before any data exists; the rows appear only after the
        // asynchronous query calls notifyDataSetChanged.
        listAdapter = new DealerListAdapter();
        listView.setAdapter(listAdapter);
        dealers = new ArrayList<>();
        getDealersFromServer();
        listView.setOnItemClickListener(listViewItemClickListener);

        /** SEARCH View */
        etDealerSearch = findViewById(R.id.etDealerSearch);
        dealerSearchButton = findViewById(R.id.dealerSearchButton);
        // TYPE_NULL keeps the soft keyboard from opening when the field gains focus on its own;
        // the touch listener below switches to plain text input the first time the user touches
        // it.
        etDealerSearch.setInputType(InputType.TYPE_NULL);
        etDealerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search, so results narrow as the user types without
                // pressing the button.
                searchDealers(s.toString());
            }
        });
        etDealerSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etDealerSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                // Returning false lets the EditText still handle the touch itself, so it gains
                // focus and places the cursor as usual.
                return false;
            }
        });
        dealerSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same search as typing does, then closes the keyboard so the results are
                // not hidden behind it.
                searchDealers(etDealerSearch.getText().toString());
                hideKeyboard();
            }
        });

    }

    /**
     * Uses the focused view's window token, since hideSoftInputFromWindow needs one;
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    public void hideKeyboard() {
        // Only hide when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** get all active dealers list
     *
    */

    private void getDealersFromServer() {
        // The wheel spins until either branch of the completion callback hides and stops it.
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        final ArrayList<Dealer> dealerArrayList = new ArrayList<Dealer>();
        Source source = Source.CACHE;
        // Fetches only dealers whose active field is true; the listener runs later, after onCreate
        // has returned, so dealers stays empty until then.
        FirebaseFirestore.getInstance().collection("DealersThailand")
                .whereEqualTo("active", true)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // On success each document is turned into a Dealer, flagged as a friend or
                        // not, added to a local list, and the list is sorted before replacing
                        // dealers.
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Arguments are positional and must follow the Dealer
                                // constructor's parameter order. dealerId and areaId are unboxed
                                // with intValue(), so each document needs both as numbers.
                                Dealer dealer = new Dealer(document.getLong("dealerId").intValue(),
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
                                // Linear scan of the caller's codes: with friends = {"A01",
                                // "B07"}, a dealer whose code is "B07" gets isFriend true and one
                                // with code "C10" stays false.
                                Boolean isFriend = false;
                                for (int i = 0; i < friends.length; i++) {
                                    if (friends[i].equals(dealer.getDealer_code())) {
                                        isFriend = true;
                                    }
                                }
                                dealer.setFriend(isFriend);


                                dealerArrayList.add(dealer);
                            }
                            // Sorts by lower-cased Thai name under the Thai locale and by
                            // lower-cased English name otherwise, so with English names "Rama 9"
                            // and "bangna", "bangna" comes first because both are compared as
                            // lower case.
                            if (Locale.getDefault().getLanguage().equals("th")) {
                                Collections.sort(dealerArrayList, new Comparator<Dealer>() {
                                    @Override
                                    public int compare(Dealer arg0, Dealer arg1) {
                                        return arg0.getName_th().toLowerCase().compareTo(arg1.getName_th().toLowerCase());
                                    }
                                });
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                Collections.sort(dealerArrayList, new Comparator<Dealer>() {
                                    @Override
                                    public int compare(Dealer arg0, Dealer arg1) {
                                        return arg0.getName_en().toLowerCase().compareTo(arg1.getName_en().toLowerCase());
                                    }
                                });
                            } else {
                                Collections.sort(dealerArrayList, new Comparator<Dealer>() {
                                    @Override
                                    public int compare(Dealer arg0, Dealer arg1) {
                                        return arg0.getName_en().toLowerCase().compareTo(arg1.getName_en().toLowerCase());
                                    }
                                });
                            }
                            // The fresh list is published unfiltered, whatever keyword or area is
                            // already set; the filter applies again on the next edit, button press
                            // or area choice.
                            dealers = dealerArrayList;
                            DealerListManager.getInstance().setDealers(dealers);
                            listAdapter.notifyDataSetChanged();
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        } else {

                            // On failure the list keeps whatever DealerListManager already holds,
                            // the error is logged and shown, and the progress wheel is cleared.
                            Log.w("BookingDealerSelection", "Dealer query failed", task.getException());
                            Toast.makeText(BookingDealerSelectionActivity.this,
                                    getString(R.string.SomethingWentWrong), Toast.LENGTH_LONG).show();
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        }
                    }
                });
    }

    /** search dealer
     * @param keyword keyword
     *
     */

    private void searchDealers(String keyword) {
        ArrayList<Dealer> filteredArray = new ArrayList<>();

        // Three cases: an empty keyword filters by area only; a keyword with area 0 filters by
        // text only; otherwise a dealer must be in the chosen area and match the text. With an
        // empty keyword and area 0 the dealers list itself is used, not a copy, so the sort below
        // reorders dealers in place.
        if (keyword.length() == 0) {
            if (areaSelectedIndex == 0) {
                filteredArray = dealers;
            } else {
                for (Dealer item : dealers) {
                    // Example: choosing "Central Region" sets index 2, so only dealers whose
                    // areaId is 2 are kept.
                    if (item.getAreaId() == areaSelectedIndex) {
                        filteredArray.add(item);
                    }
                }
            }

        } else if (areaSelectedIndex == 0) {
            // A dealer matches when the lower-cased keyword appears in its Thai name, Thai
            // address, English name or English address, checked in that order; the else-if chain
            // adds a dealer once even when several fields match. Keyword "rama" keeps a dealer
            // whose English address contains "Rama IV".
            if (Locale.getDefault().getLanguage().equals("th")) {
                for (Dealer item : dealers) {

                    if (item.getName_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getName_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_en().toLowerCase().contains(keyword.toLowerCase()) ) {
                        filteredArray.add(item);
                    }
                }
            } else {
                for (Dealer item : dealers) {

                    if (item.getName_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getName_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    }
                }
            }
        } else {
            // Same four-field match as above, but a dealer outside the chosen area is skipped with
            // continue before any text is compared.
            if (Locale.getDefault().getLanguage().equals("th")) {
                for (Dealer item : dealers) {
                    if (item.getAreaId() != areaSelectedIndex) {
                        continue;
                    }

                    if (item.getName_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getName_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    }
                }
            } else {
                for (Dealer item : dealers) {
                    if (item.getAreaId() != areaSelectedIndex) {
                        continue;
                    }

                    if (item.getName_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_th().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getName_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    } else if (item.getAddress_en().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredArray.add(item);
                    }
                }
            }
        }

        // Results use the same name ordering as the initial load, so the list order stays stable
        // while filtering.
        if (filteredArray != null) {
            if (Locale.getDefault().getLanguage().equals("th")) {
                Collections.sort(filteredArray, new Comparator<Dealer>() {
                    @Override
                    public int compare(Dealer arg0, Dealer arg1) {
                        return arg0.getName_th().toLowerCase().compareTo(arg1.getName_th().toLowerCase());
                    }
                });
            } else if (Locale.getDefault().getLanguage().equals("en")) {
                Collections.sort(filteredArray, new Comparator<Dealer>() {
                    @Override
                    public int compare(Dealer arg0, Dealer arg1) {
                        return arg0.getName_en().toLowerCase().compareTo(arg1.getName_en().toLowerCase());
                    }
                });
            } else {
                Collections.sort(filteredArray, new Comparator<Dealer>() {
                    @Override
                    public int compare(Dealer arg0, Dealer arg1) {
                        return arg0.getName_en().toLowerCase().compareTo(arg1.getName_en().toLowerCase());
                    }
                });
            }
        }

        // The manager's list is what the row click reads by position, so it must be replaced
        // together with the adapter refresh to keep rows and lookups in step.
        DealerListManager.getInstance().setDealers(filteredArray);
        listAdapter.notifyDataSetChanged();
    }

    /** click list item
     *
     */

    final AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
        // The clicked view's id decides the action; a click whose view id matches neither button
        // does nothing.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final long viewId = view.getId();
            if (viewId == R.id.selectDealerButton) {
                hideKeyboard();
                // position indexes the list last stored in DealerListManager, which is the
                // filtered, sorted list currently shown.
                Dealer item = DealerListManager.getInstance().getDealers().get(position);
                Intent intent = new Intent();
                intent.putExtra("dealer", item);
                // The chosen Dealer goes back to the caller under the "dealer" extra, and finish()
                // closes this screen straight away.
                setResult(DEALER_RESULT_CODE, intent);
                finish();
            }

            if (viewId == R.id.mapDealerButton) {
                // Opens the map for this dealer and leaves this screen open, so the user can come
                // back and still choose.
                final Dealer item = DealerListManager.getInstance().getDealers().get(position);

                Intent i = new Intent(BookingDealerSelectionActivity.this, DealerMapActivity.class);
                i.putExtra("dealer", item);
                startActivity(i);
            }

        }
    };

    /**
     * Required by EasyPermissions.PermissionCallbacks; both callbacks are left empty here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Storing the position first matters, because searchDealers reads areaSelectedIndex to
        // decide which area to keep.
        areaSelectedIndex = position;
        searchDealers(etDealerSearch.getText().toString());
    }

    /**
     * With no selection the previous area index stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

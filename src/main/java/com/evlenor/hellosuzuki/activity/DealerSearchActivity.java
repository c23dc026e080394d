/*
 * Shows a list of active dealers loaded from a Firestore collection, lets the user filter it by
 * text and by area, and passes a chosen dealer on to the registration or map screen. onCreate
 * builds the area spinner and the search field, reads the vehicle and chassis extras, and starts
 * an asynchronous load that fills the dealers field. searchDealers runs on each edit of the search
 * text, each press of the search button and each spinner selection. It filters dealers by text and
 * area, sorts the result by name, and hands it to DealerListManager before notifying the list
 * adapter. Row clicks read back from DealerListManager by position, so the list held there must be
 * the one on screen.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.DealerListAdapter;
import com.evlenor.hellosuzuki.manager.DealerListManager;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.util.DatabaseHelper;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own spinner listener, so area changes arrive through onItemSelected below.
 */
public class DealerSearchActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{

    private static String TABLE_DEALER = "dealer";

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Its selected position doubles as the area filter; see areaSelectedIndex.
     */
    Spinner dropdownArea;
    /**
     * Built in onCreate in Thai or English. searchDealers compares a dealer's areaId directly with
     * the spinner position, so entry 0 means no area filter and entry n stands for areaId n.
     */
    String[] areaArray;
    ListView listView;

    /**
     * Starts with keyboard input disabled; see the TYPE_NULL switch in onCreate.
     */
    EditText etDealerSearch;
    Button dealerSearchButton;

    /**
     * Forwarded unchanged to RegisterActivity; stays empty unless the starting intent carries a
     * vehicle extra.
     */
    String vehicle = "";
    /**
     * Null unless the starting intent carried chassisphoto; forwarded as is with the chosen
     * dealer.
     */
    byte[] chassisPhoto;
    String chassisNumber = "";

    /**
     * Spinner position last chosen. 0 disables area filtering; any other value must equal a
     * dealer's areaId for that dealer to show.
     */
    int areaSelectedIndex = 0;

    /**
     * Notified each time DealerListManager is given a new list, so the rows follow the manager's
     * contents.
     */
    DealerListAdapter listAdapter;
    /**
     * Full sorted list from the last successful server load. It is empty until then, and every
     * search filters it.
     */
    ArrayList<Dealer> dealers;

    /**
     * Visible and spinning only while the Firestore request is in flight.
     */
    ProgressWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_search);

        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the title is shown through a custom TextView,
        // whose font can be switched by language.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.SearchYourDealer));

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden until getDealersFromServer starts a request.
        wheel.setVisibility(View.GONE);

        final FontManager fontManager = new FontManager(DealerSearchActivity.this);

        // Any default language other than Thai gets the English fonts, sizes and area names.
        if (Locale.getDefault().getLanguage().equals("th"))
        {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);

            // Thai labels, kept in the same order as the English list below because the position
            // is matched against areaId.
            areaArray = new String[]{"เลือกทั้งหมด",
                    "เขตกรุงเทพฯและปริมณฑล",
                    "เขตภาคกลาง",
                    "เขตภาคเหนือ",
                    "เขตภาคตะวันออก",
                    "เขตภาคตะวันออกเฉียงเหนือ",
                    "เขตภาคใต้"};
        }
        else
        {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);

            areaArray = new String[]{"All dealers",
                    "Bangkok and Greater Bangkok",
                    "Central Region",
                    "Northern Region",
                    "Eastern Region",
                    "Northeast Region",
                    "Southern Region"};
        }

        dropdownArea = findViewById(R.id.dropdownArea);

        dbHelper = new DatabaseHelper(this);

        // This anonymous adapter restyles both the closed spinner and its dropdown rows with the
        // font, size and color for the current language. The casts assume the root view of the row
        // layout is a TextView.
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item,
                areaArray)
        {
            // Styles the collapsed spinner view that shows the current selection.
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);

                FontManager fontManager = new FontManager(DealerSearchActivity.this);

                if (Locale.getDefault().getLanguage().equals("th"))
                {
                    ((TextView) v).setTypeface(fontManager.getFontRegularTh());
                    ((TextView) v).setTextSize(23);
                    ((TextView) v).setTextColor(ContextCompat.getColor(DealerSearchActivity.this, R.color.colorTakumi));
                }
                else
                {
                    ((TextView) v).setTypeface(fontManager.getFontRegularEn());
                    ((TextView) v).setTextSize(18);
                    ((TextView) v).setTextColor(ContextCompat.getColor(DealerSearchActivity.this, R.color.colorTakumi));
                }

                return v;
            }

            // Styles each row of the open dropdown the same way as the collapsed view.
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getDropDownView(position, convertView, parent);

                final FontManager fontManager = new FontManager(DealerSearchActivity.this);

                if (Locale.getDefault().getLanguage().equals("th"))
                {
                    ((TextView) v).setTypeface(fontManager.getFontRegularTh());
                    ((TextView) v).setTextSize(23);
                    ((TextView) v).setTextColor(ContextCompat.getColor(DealerSearchActivity.this, R.color.colorTakumi));
                }
                else
                {
                    ((TextView) v).setTypeface(fontManager.getFontRegularEn());
                    ((TextView) v).setTextSize(18);
                    ((TextView) v).setTextColor(ContextCompat.getColor(DealerSearchActivity.this, R.color.colorTakumi));
                }

                return v;
            }
        };
        dropdownArea.setAdapter(areaAdapter);

        // Spinner delivers its selection callbacks from layout, after onCreate has returned. That
        // is why onItemSelected can read etDealerSearch even though that field is assigned further
        // down.
        dropdownArea.setOnItemSelectedListener(this);

        // Each extra is optional. A missing one leaves the field's default: an empty string, or
        // null for the photo.
        if (getIntent().hasExtra("vehicle"))
        {
            vehicle = getIntent().getStringExtra("vehicle");
        }

        if (getIntent().hasExtra("chassisphoto"))
        {
            chassisPhoto = getIntent().getByteArrayExtra("chassisphoto");
        }

        if (getIntent().hasExtra("chassisnumber"))
        {
            chassisNumber = getIntent().getStringExtra("chassisnumber");
        }

        listView = (ListView) findViewById(R.id.lvDealer);
        listAdapter = new DealerListAdapter();
        listView.setAdapter(listAdapter);

        // Starts empty, so a search that runs before the server replies finds nothing instead of
        // failing on null.
        dealers = new ArrayList<Dealer>();

        // Asynchronous: it returns at once and fills dealers later in its completion callback, so
        // the list starts empty.
        getDealersFromServer();

        // Handles taps on the row buttons; see listViewItemClickListener.
        listView.setOnItemClickListener(listViewItemClickListener);

        etDealerSearch = (EditText) findViewById(R.id.etDealerSearch);

        dealerSearchButton = (Button) findViewById(R.id.dealerSearchButton);

        // Keep the keyboard hidden until the field is touched
        etDealerSearch.setInputType(InputType.TYPE_NULL);

        // Filters live on every edit, so the list follows the field's current text.
        etDealerSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after the edit has been applied, so s holds the complete new text.
                searchDealers(s.toString());
            }
        });

        // Switches the field to normal text input on the first touch, which lets the soft keyboard
        // open from then on.
        etDealerSearch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                etDealerSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });

        // Font and size follow the same Thai-or-other split as the title.
        if (Locale.getDefault().getLanguage().equals("th"))
        {
            etDealerSearch.setTypeface(fontManager.getFontRegularTh());
            etDealerSearch.setTextSize(22);
        }
        else
        {
            etDealerSearch.setTypeface(fontManager.getFontRegularEn());
            etDealerSearch.setTextSize(17);
        }

        // The button repeats the search that typing already triggers, then dismisses the keyboard.
        dealerSearchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the field directly. The result matches the last afterTextChanged run
                // unless dealers has changed since, as it does after a server load.
                searchDealers(etDealerSearch.getText().toString());
                hideKeyboard();
            }
        });
    }

    /**
     * Needs the focused view's window token. With nothing focused there is no token to pass, so
     * the call is skipped.
     */
    public void hideKeyboard()
    {
        View view = getCurrentFocus();
        if (view != null)
        {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private String[] toStringArray(JSONArray array) throws JSONException
    {
        int len = array.length();
        String[] stringArray = new String[len];
        for (int i=0; i<len; i++)
        {
            stringArray[i] = array.getString(i);
        }

        return stringArray;
    }

    private String[] toStringArrayFrom(Map<String, String> array)
    {
        if (array != null)
        {
            int len = array.size();
            String[] stringArray = new String[len];
            for (int i=0; i<len; i++)
            {
                stringArray[i] = array.get(i);
            }
            return stringArray;
        }
        return null;
    }

    /**
     * Fetches every document whose active field equals true and turns each into a Dealer. It then
     * sorts them by name for the current language and publishes the list. The wheel is shown first
     * and hidden on both success and failure.
     */
    private void getDealersFromServer()
    {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        // Filled inside the callback and published only after sorting, so a partly built list is
        // never shown.
        final ArrayList<Dealer> dealersResponse = new ArrayList<Dealer>();

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // With no executor given, the Task listener runs on the main thread, which lets it touch
        // views and the adapter directly.
        db.collection("DealersThailand").whereEqualTo("active", true).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>()
        {
            @Override
            public void onComplete(Task<QuerySnapshot> task)
            {
                if (task.isSuccessful())
                {
                    // Every document must hold numeric dealerId and areaId, because the getLong
                    // results are unboxed with intValue. The four list-valued fields go through
                    // Utils.jsonArrayToStringArray.
                    for (QueryDocumentSnapshot document : task.getResult())
                    {
                        Dealer obj = new Dealer(
                                Integer.valueOf(document.getLong("dealerId").intValue()),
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
                                Utils.jsonArrayToStringArray(document.get("friendsGroup")));

                        dealersResponse.add(obj);
                    }

                    // Sorts with a case-insensitive String.compareTo on one name field: Thai names
                    // for a Thai locale, English names otherwise. For example, "apple" and
                    // "Banana" lower to "apple" and "banana", so apple comes first. A plain
                    // compareTo would put "Banana" first, because 'B' (66) sorts before 'a' (97).
                    if (Locale.getDefault().getLanguage().equals("th"))
                    {
                        // Just using one field for sorting
                        Collections.sort(dealersResponse, new Comparator<Dealer>()
                        {
                            @Override
                            public int compare(Dealer dealer1, Dealer dealer2)
                            {
                                // Both dealers need non-null names here, or toLowerCase throws.
                                return dealer1.getName_th().toLowerCase().compareTo(dealer2.getName_th().toLowerCase());
                            }
                        });
                    }
                    else if (Locale.getDefault().getLanguage().equals("en"))
                    {
                        // Just using one field for sorting
                        Collections.sort(dealersResponse, new Comparator<Dealer>()
                        {
                            @Override
                            public int compare(Dealer dealer1, Dealer dealer2)
                            {
                                return dealer1.getName_en().toLowerCase().compareTo(dealer2.getName_en().toLowerCase());
                            }
                        });
                    }
                    else
                    {
                        // Just using one field for sorting
                        Collections.sort(dealersResponse, new Comparator<Dealer>()
                        {
                            @Override
                            public int compare(Dealer dealer1, Dealer dealer2)
                            {
                                return dealer1.getName_en().toLowerCase().compareTo(dealer2.getName_en().toLowerCase());
                            }
                        });
                    }

                    // Replaces the whole list without reapplying the current search text or area,
                    // so the loaded list shows in full until the next search runs.
                    dealers = dealersResponse;
                    // Published to the manager before the adapter is notified, so the redraw and
                    // later row clicks both see the new list.
                    DealerListManager.getInstance().setDealers(dealersResponse);
                    listAdapter.notifyDataSetChanged();

                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                }
                else
                {
                    // On failure dealers keeps its previous contents, which is the empty list on
                    // the first load.
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                }
            }
        });
    }

    /**
     * Also fires for the initial selection at position 0. That runs an unfiltered search over
     * whatever dealers holds at that moment.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        int selectedIndex = position;
        this.areaSelectedIndex = selectedIndex;

        // Re-runs the search with the current text, so the text and area filters are always
        // applied together.
        searchDealers(etDealerSearch.getText().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    private ArrayList<Dealer> getDealerData()
    {
        String selectQuery;

        if (Locale.getDefault().getLanguage().equals("th"))
        {
            selectQuery = "SELECT * FROM " + TABLE_DEALER  + " ORDER BY name_th";
        }
        else
        {
            selectQuery = "SELECT * FROM " + TABLE_DEALER  + " ORDER BY name_en";
        }

        ArrayList<Dealer> arrayList = new ArrayList<Dealer>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext())
        {
            Dealer dealer = new Dealer(cursor.getInt(0),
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
                    "", "", "", "", "","", "", "", "", null, null, null, null);
            arrayList.add(dealer);
        }

        DealerListManager.getInstance().setDealers(arrayList);
        listAdapter.notifyDataSetChanged();

        return arrayList;
    }

    /**
     * Builds the displayed list for the given text and the current area, in four cases. No text
     * and no area gives dealers itself. No text with an area keeps dealers whose areaId matches.
     * Text without an area keeps dealers whose Thai or English name or address contains the text,
     * ignoring case. Text with an area requires both conditions. The Thai and non-Thai text
     * branches apply the same test, so the language changes only the sort order.
     */
    private void searchDealers(String searchText)
    {
        ArrayList<Dealer> searchedArr = new ArrayList<Dealer>();

        if (searchText.length() == 0)
        {
            if (areaSelectedIndex == 0)
            {
                // Points at the field rather than copying it, so the sort below reorders dealers
                // itself.
                searchedArr = dealers;
            }
            else
            {
                for (Dealer dealer: dealers)
                {
                    // Example: with "Northern Region" chosen at position 3, only dealers whose
                    // areaId is 3 are kept.
                    if (dealer.getAreaId().intValue() == areaSelectedIndex)
                    {
                        searchedArr.add(dealer);
                    }
                }
            }
        }
        else
        {
            if (areaSelectedIndex == 0)
            {
                if (Locale.getDefault().getLanguage().equals("th"))
                {
                    for (Dealer dealer: dealers)
                    {
                        // Matches case-insensitively on any of four fields. Typing "bang" finds a
                        // dealer whose English address contains "Bangkok", even in the Thai
                        // locale. Each dealer is added at most once, because the English test is
                        // an else-if.
                        if (dealer.getName_th().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_th().toLowerCase().contains(searchText.toLowerCase()))
                        {
                            searchedArr.add(dealer);
                        }
                        else if (dealer.getName_en().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_en().toLowerCase().contains(searchText.toLowerCase()))
                        {
                            searchedArr.add(dealer);
                        }
                    }
                }
                else
                {
                    for (Dealer dealer: dealers)
                    {
                        if (dealer.getName_th().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_th().toLowerCase().contains(searchText.toLowerCase()))
                        {
                            searchedArr.add(dealer);
                        }
                        else if (dealer.getName_en().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_en().toLowerCase().contains(searchText.toLowerCase()))
                        {
                            searchedArr.add(dealer);
                        }
                    }
                }
            }
            else
            {
                if (Locale.getDefault().getLanguage().equals("th"))
                {
                    for (Dealer dealer: dealers)
                    {
                        // The same four-field text test, joined with the area check; both must
                        // hold.
                        if ((dealer.getName_th().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_th().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getName_en().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_en().toLowerCase().contains(searchText.toLowerCase())) &&
                                dealer.getAreaId().intValue() == areaSelectedIndex)
                        {
                            searchedArr.add(dealer);
                        }
                    }
                }
                else
                {
                    for (Dealer dealer: dealers)
                    {
                        if ((dealer.getName_th().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_th().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getName_en().toLowerCase().contains(searchText.toLowerCase()) ||
                                dealer.getAddress_en().toLowerCase().contains(searchText.toLowerCase())) &&
                                dealer.getAreaId().intValue() == areaSelectedIndex)
                        {
                            searchedArr.add(dealer);
                        }
                    }
                }
            }
        }

        if (searchedArr != null)
        {
            // Sorted the same way as after loading: by Thai name for a Thai locale, by English
            // name otherwise.
            if (Locale.getDefault().getLanguage().equals("th"))
            {
                // Just using one field for sorting
                Collections.sort(searchedArr, new Comparator<Dealer>()
                {
                    @Override
                    public int compare(Dealer dealer1, Dealer dealer2)
                    {
                        return dealer1.getName_th().toLowerCase().compareTo(dealer2.getName_th().toLowerCase());
                    }
                });
            }
            else if (Locale.getDefault().getLanguage().equals("en"))
            {
                // Just using one field for sorting
                Collections.sort(searchedArr, new Comparator<Dealer>()
                {
                    @Override
                    public int compare(Dealer dealer1, Dealer dealer2)
                    {
                        return dealer1.getName_en().toLowerCase().compareTo(dealer2.getName_en().toLowerCase());
                    }
                });
            }
            else
            {
                // Just using one field for sorting
                Collections.sort(searchedArr, new Comparator<Dealer>()
                {
                    @Override
                    public int compare(Dealer dealer1, Dealer dealer2)
                    {
                        return dealer1.getName_en().toLowerCase().compareTo(dealer2.getName_en().toLowerCase());
                    }
                });
            }
        }

        // The manager's list now drives both the adapter and the row-click lookups, so position n
        // in the view is element n here.
        DealerListManager.getInstance().setDealers(searchedArr);
        listAdapter.notifyDataSetChanged();
    }

    private ArrayList<Dealer> getDealerBySearch(String text)
    {
        String selectQuery = "SELECT * FROM " + TABLE_DEALER + " WHERE (name_en LIKE ? OR address_en LIKE ?) ";

        if (Locale.getDefault().getLanguage().equals("th"))
        {
            selectQuery = "SELECT * FROM " + TABLE_DEALER + " WHERE (name_th LIKE ? OR address_th LIKE ?) ";
        }

        String finalQuery = null;

        if (areaSelectedIndex == 0)
        {
            if (Locale.getDefault().getLanguage().equals("th"))
            {
                finalQuery = selectQuery + "ORDER BY name_th";
            }
            else
            {
                finalQuery = selectQuery + "ORDER BY name_en";
            }
        }
        else
        {
            if (Locale.getDefault().getLanguage().equals("th"))
            {
                finalQuery = selectQuery + "AND areaId = " + areaSelectedIndex + " ORDER BY name_th";
            }
            else
            {
                finalQuery = selectQuery + "AND areaId = " + areaSelectedIndex + " ORDER BY name_en";
            }
        }

        ArrayList<Dealer> arrayList = new ArrayList<Dealer>();

        String likeText = "%" + text + "%";
        Cursor cursor = db.rawQuery(finalQuery, new String[]{likeText, likeText});

        while (cursor.moveToNext())
        {
            Dealer dealer = new Dealer(cursor.getInt(0),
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
                    "", "", "", "", "","", "", "", "", null, null, null, null);
            arrayList.add(dealer);
        }

        DealerListManager.getInstance().setDealers(arrayList);
        listAdapter.notifyDataSetChanged();

        return arrayList;
    }

    /**
     * Chooses the action by the id of the clicked view. Each match reads the dealer at that row
     * position from DealerListManager, which holds the currently displayed, filtered list.
     */
    final AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
        {
            long viewId = v.getId();
            if (viewId == R.id.selectDealerButton)
            {
                final Dealer dealerEntity = DealerListManager.getInstance().getDealers().get(position);
                Intent intent = new Intent(DealerSearchActivity.this, RegisterActivity.class);

                // The dealer travels as an intent extra, together with the vehicle and chassis
                // data received from the starting intent.
                intent.putExtra("dealer", dealerEntity);
                intent.putExtra("vehicle", vehicle);
                // May be null when the starting intent had no chassisphoto extra.
                intent.putExtra("chassisphoto", chassisPhoto);
                intent.putExtra("chassisnumber", chassisNumber);

                startActivity(intent);
            }

            // A separate if rather than an else-if. The two ids differ, so at most one branch runs
            // per click.
            if (viewId == R.id.mapDealerButton)
            {
                final Dealer dealerEntity = DealerListManager.getInstance().getDealers().get(position);
                Intent intent = new Intent(DealerSearchActivity.this, DealerMapActivity.class);

                // The map screen receives only the dealer, not the vehicle or chassis data.
                intent.putExtra("dealer", dealerEntity);

                startActivity(intent);
            }
        }
    };
}

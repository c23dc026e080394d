/*
 * Shows the signed-in account's contacts, loaded from Firestore, in a searchable ListView and
 * opens a chat when a row is tapped. The role stored under "userType" in the "MyPreference" shared
 * preferences decides three things: which collection getFriends reads, which floating buttons
 * show, and which role the local user takes when a chat starts. getFriends fills friendArrayList
 * and the ID list friends, sorts the contacts by display name and hands the list to the
 * ContactListManager singleton. searchContact later replaces that singleton's list with a filtered
 * one. Each change is followed by notifyDataSetChanged on listAdapter, and row taps read the
 * contact by position from whichever list the singleton holds at that moment.
 */
package com.evlenor.hellosuzuki.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.adapter.ContactListAdapter;
import com.evlenor.hellosuzuki.manager.ContactListManager;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives the search bar's actions through OnSearchActionListener; of its three callbacks only
 * onSearchConfirmed does any work.
 */
public class ContactFragment extends Fragment implements MaterialSearchBar.OnSearchActionListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    MaterialSearchBar searchBar;
    ListView listView;
    Button btContactSearch;
    EditText etContactSearch;
    /**
     * Full contact list from the last successful fetch, sorted by display name. searchContact
     * filters this list, and it is emptied before each successful reload refills it.
     */
    ArrayList<UserChat> friendArrayList;
    /**
     * Subset built by searchContact. After a search it is the list handed to ContactListManager,
     * so row positions then refer to it.
     */
    ArrayList<UserChat> searchArrayList;
    ArrayList<String> friendDisplayNameArray;
    ArrayList<String> friendGroupArray;
    /**
     * User IDs of the fetched contacts in Firestore result order, since this list is not sorted.
     * It is passed to goToAddDealer.
     */
    ArrayList<String> friends;
    /**
     * Adapter created in initInstances; every reload and every search calls notifyDataSetChanged
     * on this instance.
     */
    ContactListAdapter listAdapter;
    /**
     * Loading indicator, shown only when a fetch starts with no contacts loaded yet.
     */
    ProgressWheel wheel;

    public ContactFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactFragment.
     */
    public static ContactFragment newInstance(String param1, String param2) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_contact, container, false);
        // initInstances reads shared preferences through getContext, so it relies on the fragment
        // being attached, as it is during onCreateView.
        initInstances(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This visibility callback, not onResume, triggers the contact reload, so the list is
        // fetched again each time the fragment becomes visible to the user. The context check
        // skips everything while the fragment is not attached to a host.
        if(isVisibleToUser && getContext() != null) {
            SharedPreferences pref = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            Boolean isChangeDisplayName = pref.getBoolean("isChangeDisplayName", false);
            // A pending display-name change is cleared here: the flag returns to false and
            // newDisplayName is emptied. The reload that follows then reads the current
            // friendDisplayName values from Firestore.
            if (isChangeDisplayName) {
                SharedPreferences.Editor editor;
                editor = pref.edit();

                editor.putBoolean("isChangeDisplayName", Boolean.valueOf(false));
                editor.putString("newDisplayName", "");
                editor.apply();
            }
            getFriends();
        }
    }

    private void initInstances(View v) {
        Utils.setLanguage(getContext());

        wheel = (ProgressWheel) v.findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        listView = (ListView) v.findViewById(R.id.lvContact);
        // The adapter is built without data. Reloads and searches push their list into
        // ContactListManager and then notify this adapter.
        listAdapter = new ContactListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The guard checks the full list, but the tapped contact is read by position from
                // ContactListManager, which holds searchArrayList after a search. For example,
                // with sorted contacts Alice, Bob and Carol and the keyword "ca", position 0 is
                // Carol.
                if (friendArrayList.size() > 0) {
                    UserChat friend = ContactListManager.getInstance().getUserChats().get(i);

                    SharedPreferences pref = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                    String userType = pref.getString("userType", "");
                    UserChat userChat;
                    // Both "smt" and "dealer" start the chat with the local user in the "dealer"
                    // role; every other value, including an empty one, uses "user". The local ID
                    // comes from the "currentUser" key, not the "currentUserId" key that
                    // getFriends reads.
                    if (userType.equals("smt")) {
                        String currentUser = pref.getString("currentUser", "");
                        userChat = new UserChat(currentUser, "dealer", "", "");
                    } else if (userType.equals("dealer")) {
                        String currentUser = pref.getString("currentUser", "");
                        userChat = new UserChat(currentUser, "dealer", "", "");
                    } else {
                        String currentUser = pref.getString("currentUser", "");
                        userChat = new UserChat(currentUser, "user", "", "");
                    }
                    ((ChatAppActivity)getActivity()).goToStartChat(userChat, friend);
                }
            }
        });

        FloatingActionButton fabAddDealer = (FloatingActionButton) v.findViewById(R.id.fabAddDealer);
        fabAddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-dealer screen only once at least one contact ID has been loaded,
                // and passes the IDs of the current contacts.
                if (friends != null && friends.size() > 0) {
                    ((ChatAppActivity)getActivity()).goToAddDealer(friends);
                }
            }
        });

        // The broadcast button opens the host's broadcast screen and passes no contact data.
        FloatingActionButton fabBroadcast = (FloatingActionButton) v.findViewById(R.id.fabBroadcast);
        fabBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatAppActivity)getActivity()).goToBroadcast();
            }
        });

        searchBar = (MaterialSearchBar) v.findViewById(R.id.searchBar);
        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(2);

        Field searchEditField = null;
        Field placeHolderField = null;
        // getDeclaredField only sees fields declared on the exact runtime class of the bar. If
        // either private field is missing, the exception is printed and the text sizes not yet set
        // keep their defaults. setTextSize(float) uses scaled pixels, so 14 here means 14sp.
        try {
            // Below Lines are used to set the holder in MaterialSearchBar
            searchEditField = searchBar.getClass().getDeclaredField("searchEdit");
            searchEditField.setAccessible(true);
            EditText editText = (EditText) searchEditField.get(searchBar); // the searchEdit editText and set the size
            editText.setTextSize(14);

            // Below Lines are used to set the placeholder in MaterialSearchBar
            placeHolderField = searchBar.getClass().getDeclaredField("placeHolder");
            placeHolderField.setAccessible(true);
            TextView textView = (TextView) placeHolderField.get(searchBar); // the placeHolder textView and set the size
            textView.setTextSize(14);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Filtering runs on every text change, so the list narrows with each typed character.
        // Clearing the text gives an empty keyword, which matches every contact with a non-null
        // display name.
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchContact(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Button visibility by role: "smt" sees neither button, "dealer" only broadcast, and
        // "user" only add-dealer. Any other value leaves the visibility set in the layout.
        SharedPreferences pref = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType", "");
        if (userType.equals("smt")) {
            fabAddDealer.setVisibility(View.GONE);
            fabBroadcast.setVisibility(View.GONE);
        } else if (userType.equals("dealer")) {
            fabAddDealer.setVisibility(View.GONE);
            fabBroadcast.setVisibility(View.VISIBLE);
        } else if (userType.equals("user")) {
            fabAddDealer.setVisibility(View.VISIBLE);
            fabBroadcast.setVisibility(View.GONE);
        }

        // The lists are created last; the click, search and button listeners above only touch them
        // when the user interacts, after this method has returned.
        friendArrayList = new ArrayList<UserChat>();
        friends = new ArrayList<String>();
        searchArrayList = new ArrayList<UserChat>();
    }

    /**
     * Shows a modal dialog with the register-point message. setCancelable(false) stops back
     * presses and outside taps from closing it, so only OK dismisses it. The transparent window
     * background lets the popup_point layout draw its own shape.
     */
    public void displayRegisterPopup() {
        final Dialog pop = new Dialog(getContext());
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pop.setCancelable(false);
        pop.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pop.setContentView(R.layout.popup_point);

        TextView tvTitle = (TextView) pop.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Congratulations));

        TextView tvDescription = (TextView) pop.findViewById(R.id.tvDescription);
        tvDescription.setText(getString(R.string.RegisterPoint));

        Button btOK = (Button) pop.findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.show();
    }

    /**
     * Builds the same dialog as displayRegisterPopup, differing only in the description string.
     */
    public void displayDailyPopup() {
        final Dialog pop = new Dialog(getContext());
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pop.setCancelable(false);
        pop.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pop.setContentView(R.layout.popup_point);

        TextView tvTitle = (TextView) pop.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Congratulations));

        TextView tvDescription = (TextView) pop.findViewById(R.id.tvDescription);
        tvDescription.setText(getString(R.string.DailyPoint));

        Button btOK = (Button) pop.findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.show();
    }

    /**
     * Matching is a case-insensitive substring test using toLowerCase in the default locale. With
     * the keyword "Bo", "Bob" and "Robot" match but "Alice" does not, and a contact with a null
     * display name never matches. The result becomes ContactListManager's list, so the adapter and
     * row clicks work on the filtered list until the next reload.
     */
    public void searchContact(String keyword) {
        if (searchArrayList != null) {
            searchArrayList.clear();
        }

        for (UserChat user: friendArrayList) {
            if (user.getDisplayName() != null) {
                if (user.getDisplayName().toLowerCase().contains(keyword.toLowerCase())) {
                    searchArrayList.add(user);
                }
            }
        }

        ContactListManager.getInstance().setUserChats(searchArrayList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Static helper that works with any activity. Flag 0 asks the input method manager to hide the
     * soft keyboard without the implicit-only restriction.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Entry point for callers outside the fragment; it reloads through the same role-based path as
     * the visibility callback.
     */
    public void refresh() {
        getFriends();
    }

    public void getCC() {
        SharedPreferences pref = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType", "");
        String currentUser = pref.getString("currentUserId", "");

        CollectionReference docRef = FirebaseFirestore.getInstance().collection("UsersThailand");
        docRef.whereArrayContains("chassisNumber", "").get()
            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            new Gson().toJson(document.getData());
                        }
                    }
                }
            });
    }

    public void sourceSample() {
        DocumentReference docRef2 = FirebaseFirestore.getInstance().collection("cities").document("SF");
        docRef2.get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                }
            }
        });
    }

    /**
     * Replaces only the ListView's adapter. listAdapter still refers to the adapter made in
     * initInstances, and that is the one reloads and searches notify.
     */
    public void setContactAdapter(ContactListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Starts an asynchronous Firestore read chosen by userType and returns before it completes;
     * the results are applied in the completion callback. The spinner shows only when nothing has
     * been loaded yet, so a refresh of an existing list updates silently. An empty or unknown
     * userType forces a logout instead of loading.
     */
    private void getFriends() {
        if (friendArrayList == null || friendArrayList.size() == 0) {
            if (wheel != null) {
                wheel.setVisibility(View.VISIBLE);
                wheel.spin();
            }
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Source source = Source.CACHE;

        SharedPreferences pref = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType", "");
        String currentUserId = pref.getString("currentUserId", "");

        // "smt" and "dealer" accounts both read the subcollection at
        // DealerFriendsThailand/{currentUserId}/{currentUserId}, where the document and the
        // subcollection share the user's ID.
        if (userType.equals("smt")) {
            db.collection("DealerFriendsThailand")
                    .document(currentUserId)
                    .collection(currentUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // On success all three lists are cleared before being refilled, so
                            // contacts deleted in Firestore disappear. On failure the previous
                            // lists and display stay as they were and only the spinner is stopped.
                            if (task.isSuccessful()) {
                                if (friendArrayList != null) {
                                    friendArrayList.clear();
                                }
                                if (friends != null) {
                                    friends.clear();
                                }
                                if (searchArrayList != null) {
                                    searchArrayList.clear();
                                }
                                for (QueryDocumentSnapshot doc : task.getResult()) {
                                    // The display name falls back in order: friendDisplayName if
                                    // non-empty, else friendNameTh when the device language is
                                    // "th", else friendNameEn. A document with an empty
                                    // friendDisplayName and friendNameEn "Bob" shows "Bob" on an
                                    // English device. If the chosen fallback is missing too, the
                                    // name is null. Every contact is given the "user" role
                                    // whichever collection it came from.
                                    String displayName = doc.getString("friendDisplayName");
                                    if (displayName == null || displayName.isEmpty()) {
                                        if (Locale.getDefault().getLanguage().equals("th")) {
                                            displayName = doc.getString("friendNameTh");
                                        } else {
                                            displayName = doc.getString("friendNameEn");
                                        }
                                    }
                                    UserChat friend = new UserChat(doc.getString("friendId"),
                                            doc.getString("friendNameTh"),
                                            doc.getString("friendNameEn"),
                                            displayName,
                                            "user",
                                            doc.getString("friendAvatar"),
                                            "", "", "", "", "", "",
                                            doc.getString("friendGroup"));
                                    friendArrayList.add(friend);
                                    friends.add(friend.getUserId());
                                }

                                // Sorts null display names first, then by String.compareTo, which
                                // compares UTF-16 code units and is case-sensitive. For example,
                                // "Bob" sorts before "alice" because 'B' (66) is below 'a' (97).
                                // The friends ID list keeps result order.
                                Collections.sort(friendArrayList, new Comparator<UserChat>() {
                                    @Override
                                    public int compare(UserChat item, UserChat t1) {
                                        String d1 = item.getDisplayName();
                                        String d2 = t1.getDisplayName();
                                        return d1 == null ? (d2 == null ? 0 : -1) : (d2 == null ? 1 : d1.compareTo(d2));
                                    }
                                });

                                // The sorted full list is published even when it is empty, so a
                                // fetch with no results empties the shown list.
                                ContactListManager.getInstance().setUserChats(friendArrayList);
                                listAdapter.notifyDataSetChanged();

                                // The spinner is stopped in both outcomes, so a failed read does
                                // not leave it running.
                                if (wheel != null) {
                                    wheel.setVisibility(View.GONE);
                                    wheel.stopSpinning();
                                }
                            } else {
                                if (wheel != null) {
                                    wheel.setVisibility(View.GONE);
                                    wheel.stopSpinning();
                                }
                            }
                        }
                    });
        } else if (userType.equals("dealer")) {
            db.collection("DealerFriendsThailand")
                    .document(currentUserId)
                    .collection(currentUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (friendArrayList != null) {
                                    friendArrayList.clear();
                                }
                                if (friends != null) {
                                    friends.clear();
                                }
                                if (searchArrayList != null) {
                                    searchArrayList.clear();
                                }
                                for (QueryDocumentSnapshot doc : task.getResult()) {
                                    String displayName = doc.getString("friendDisplayName");
                                    if (displayName == null || displayName.isEmpty()) {
                                        if (Locale.getDefault().getLanguage().equals("th")) {
                                            displayName = doc.getString("friendNameTh");
                                        } else {
                                            displayName = doc.getString("friendNameEn");
                                        }
                                    }
                                    UserChat friend = new UserChat(doc.getString("friendId"),
                                            doc.getString("friendNameTh"),
                                            doc.getString("friendNameEn"),
                                            displayName,
                                            "user",
                                            doc.getString("friendAvatar"),
                                            "", "", "", "", "", "",
                                            doc.getString("friendGroup"));
                                    friendArrayList.add(friend);
                                    friends.add(friend.getUserId());
                                }

                                // Unlike the other two branches, this one sorts and publishes only
                                // when at least one contact came back. An empty result leaves
                                // ContactListManager holding its previous list while
                                // friendArrayList is empty.
                                if (friendArrayList != null && !friendArrayList.isEmpty()) {
                                    Collections.sort(friendArrayList, new Comparator<UserChat>() {
                                        @Override
                                        public int compare(UserChat item, UserChat t1) {
                                            String d1 = item.getDisplayName();
                                            String d2 = t1.getDisplayName();
                                            return d1 == null ? (d2 == null ? 0 : -1) : (d2 == null ? 1 : d1.compareTo(d2));
                                        }
                                    });
                                    ContactListManager.getInstance().setUserChats(friendArrayList);
                                }

                                listAdapter.notifyDataSetChanged();

                                if (wheel != null) {
                                    wheel.setVisibility(View.GONE);
                                    wheel.stopSpinning();
                                }
                            } else {
                                if (wheel != null) {
                                    wheel.setVisibility(View.GONE);
                                    wheel.stopSpinning();
                                }
                            }
                        }
                    });
        } else if (userType.equals("user")) {
            // "user" accounts read from UserFriendsThailand/{currentUserId}/{currentUserId}; the
            // handling below matches the "smt" branch.
            db.collection("UserFriendsThailand")
                    .document(currentUserId)
                    .collection(currentUserId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (friendArrayList != null) {
                                    friendArrayList.clear();
                                }
                                if (friends != null) {
                                    friends.clear();
                                }
                                if (searchArrayList != null) {
                                    searchArrayList.clear();
                                }
                                for (QueryDocumentSnapshot doc : task.getResult()) {
                                    String displayName = doc.getString("friendDisplayName");
                                    if (displayName == null || displayName.isEmpty()) {
                                        if (Locale.getDefault().getLanguage().equals("th")) {
                                            displayName = doc.getString("friendNameTh");
                                        } else {
                                            displayName = doc.getString("friendNameEn");
                                        }
                                    }
                                    UserChat friend = new UserChat(doc.getString("friendId"),
                                            doc.getString("friendNameTh"),
                                            doc.getString("friendNameEn"),
                                            displayName,
                                            "user",
                                            doc.getString("friendAvatar"),
                                            "", "", "", "", "", "",
                                            doc.getString("friendGroup"));
                                    friendArrayList.add(friend);
                                    friends.add(friend.getUserId());
                                }

                                Collections.sort(friendArrayList, new Comparator<UserChat>() {
                                    @Override
                                    public int compare(UserChat item, UserChat t1) {
                                        String d1 = item.getDisplayName();
                                        String d2 = t1.getDisplayName();
                                        return d1 == null ? (d2 == null ? 0 : -1) : (d2 == null ? 1 : d1.compareTo(d2));
                                    }
                                });

                                ContactListManager.getInstance().setUserChats(friendArrayList);
                                listAdapter.notifyDataSetChanged();

                                if (wheel != null) {
                                    wheel.setVisibility(View.GONE);
                                    wheel.stopSpinning();
                                }
                            } else {
                                if (wheel != null) {
                                    wheel.setVisibility(View.GONE);
                                    wheel.stopSpinning();
                                }
                            }
                        }
                    });
        } else {
            ((ChatAppActivity)getActivity()).forceUserLogout();
        }
    }

    /**
     * Forwards a URI to the host's listener and does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; any other host makes attachment
        // fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from calling into an activity it is no longer
        // attached to.
        mListener = null;
    }

    /**
     * Search-bar open and close changes are ignored; filtering is driven only by text changes and
     * confirmation.
     */
    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // Runs the same filter as the text watcher on the confirmed text, then hides the keyboard
        // through the current activity.
        searchContact(text.toString());
        hideKeyboard(getActivity());
    }

    /**
     * Search-bar button presses need no handling in this fragment.
     */
    @Override
    public void onButtonClicked(int buttonCode) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void sample() {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document("uid").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot doc = task.getResult();
                    if (doc.exists()) {
                        try {
                            JSONArray dealers = new JSONArray(doc.get("friends").toString());

                            for (int i = 0; i < dealers.length(); i++) {
                                String dealerId;
                                if (dealers.isNull(i)) {
                                    dealerId = null;
                                } else {
                                    dealerId = dealers.getString(i);
                                }

                                db.collection("dealers").document(dealerId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                        if (task.isSuccessful()) {
                                            DocumentSnapshot dealerDoc = task.getResult();
                                            if (dealerDoc.exists()) {

                                            }
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}

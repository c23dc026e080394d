/*
 * Shows the signed-in user's recent chat rooms from the "RecentThailand" Firestore collection and
 * keeps them current through a snapshot listener. Each snapshot refreshes the shared
 * RecentListManager list, the adapter and the host activity's unread badge. onCreateView builds
 * the list through initInstances, which also starts a one-off app version check and may open the
 * birthday screen. onResume opens a chat that a notification left in preferences, and a tap on a
 * row opens that row's chat; both paths end in ChatAppActivity.goToChat. onDetach removes the
 * snapshot listener so no updates arrive after the fragment leaves its activity.
 */
package com.evlenor.hellosuzuki.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.adapter.RecentListAdapter;
import com.evlenor.hellosuzuki.manager.RecentListManager;
import com.evlenor.hellosuzuki.model.AppVersion;
import com.evlenor.hellosuzuki.model.Recent;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class RecentFragment extends Fragment {

    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1 when the fragment has no arguments; onCreate overwrites it with the value
     * passed to newInstance.
     */
    private int mColumnCount = 1;
    ListView listView;
    RecentListAdapter listAdapter;
    /**
     * Handle of the live Firestore query started in getRecents, kept so that a repeat call or
     * onDetach can remove it and stop further events.
     */
    ListenerRegistration recentListener;

    public RecentFragment() {
    }

    /**
     * Puts the column count in the arguments bundle rather than a field, so it survives the
     * framework recreating the fragment through the empty constructor.
     */
    public static RecentFragment newInstance(int columnCount) {
        RecentFragment fragment = new RecentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and then the
        // default stays; with arguments but no key, Bundle.getInt gives 0.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_recent, container, false);
        initInstances(fragmentView);
        return fragmentView;
    }

    /**
     * Shows a title-less popup built from popup_point with fixed congratulation and daily point
     * texts; the OK button is the only way to close it, since back and outside taps are ignored.
     */
    public void displayDailyPopup(){
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false); // false = dialog can not dismiss. true = dialog can dismiss
        // A transparent window background leaves only the popup layout's own drawing visible,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_point);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Congratulations));

        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText(getString(R.string.DailyPoint));

        Button btOK = dialog.findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending chat room id waits under "chatRoomId" in the "MyPreference" file; the empty
        // default means nothing is pending.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String chatRoomId = sharedPreferences.getString("chatRoomId", "");
        if (chatRoomId.length() > 0){
            // The key is blanked before the query starts so a later resume does not open the same
            // chat again; apply updates the in-memory value at once and writes to disk in the
            // background.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("chatRoomId", "");
            editor.apply();
            getRecentToChatOpenFromNotification(chatRoomId);

        }
    }

    //--------------------------------
    // CUSTOM METHOD
    //--------------------------------
    private void initInstances(View rootView) {
        // Runs on every view creation: wires the list, starts the version check and the
        // recent-chat listener, then may open the birthday screen.
        Utils.setLanguage(getContext());
        listView = (ListView) rootView.findViewById(R.id.lvRecent);
        listAdapter = new RecentListAdapter();
        listView.setAdapter(listAdapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The clicked position is used as an index into RecentListManager's list, so rows must
        // appear in the same order as that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ArrayList<Recent> recents = RecentListManager.getInstance().getRecents();
                Recent recent = recents.get(position);
                ((ChatAppActivity)getActivity()).goToChat(recent);
            }
        });

        getAppVersion();
        getRecents();

        // When Utils reports the birthday popup is due, the user is sent to the add-birthday
        // screen right after the list is set up.
        if (Utils.isDisplayBirthdayPopup(getContext())) {
            goToAddBirthday();
        }
    }

    /**
     * Reads the "Android" document and compares its appVersion with the built-in "6.12" part by
     * part. For example, "6.13" is above 6.12 and shows the dialog. appVersion must be dotted
     * whole numbers.
     */
    private void getAppVersion() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("AppVersionThailand").document("Android")
            .get()
            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    // A failed read or a missing document just skips the check, with no retry and
                    // no message.
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {

                            String currentVersionStr = "6.12";

                            // The document's field map is turned back into JSON so that AppVersion
                            // can parse it from a string.
                            String json = new Gson().toJson(document.getData());
                            AppVersion version = new AppVersion(json);


                            // Both must hold: the stored version compares above the built-in one,
                            // and the document's display flag is on.
                            if (Utils.compareVersions(currentVersionStr, version.getAppVersion()) < 0 && version.getDisplay()) {
                                String title = "";
                                String detail = "";
                                // Thai texts are used only when the device language is "th"; every
                                // other language gets the English ones.
                                if (Locale.getDefault().getLanguage().equals("th")){
                                    title = version.getTitleTh();
                                    detail = version.getDetailTh();
                                }
                                else {
                                    title = version.getTitleEn();
                                    detail = version.getDetailEn();
                                }

                                // The read finishes asynchronously, so the fragment may have left
                                // its activity by now, and the dialog needs a live activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(title);
                                builder.setMessage(detail);
                                // A forced update makes the dialog ignore back and outside taps,
                                // and no Cancel button is added further down, so the update button
                                // is the only way out.
                                if (version.getForce()){
                                    builder.setCancelable(false);
                                }
                                else {
                                    builder.setCancelable(true);
                                }
                                // The handler fetches the activity at click time and casts it to
                                // ChatAppActivity to open the store page at the document's link.
                                builder.setPositiveButton(R.string.UpdateAppVersion, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ((ChatAppActivity)getActivity()).goToGooglePlay(version.getLink());
                                    }
                                });

                                if (!version.getForce()){
                                    builder.setNegativeButton(R.string.Cancel, null);
                                }
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }
            });
    }

    /**
     * Registers a live query on "RecentThailand" for the current user id; each snapshot rebuilds
     * the list, updates the badge, sorts and redraws.
     */
    private void getRecents() {
        // One list is reused by every snapshot: it is cleared and refilled each time, and this
        // same object is handed to RecentListManager, so the manager always sees the latest
        // contents.
        ArrayList<Recent> recents = new ArrayList<>();

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // With no stored user id the empty default is used, and the query then matches only
        // documents whose userId is the empty string.
        String userId = sharedPreferences.getString("currentUserId", "");

        // Removing the earlier registration keeps a single listener when the view is recreated and
        // initInstances runs again.
        if (recentListener != null) {
            recentListener.remove();
        }
        recentListener = firestore.collection("RecentThailand")
            .whereEqualTo("userId", userId)
            .addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                    // On an error the previous list, badge and adapter are left as they were.
                    if (e != null){
                        return;
                    }

                    recents.clear();
                    // Summed over every document, including those left out of the list below.
                    long counters = 0;
                    for (QueryDocumentSnapshot document : value) {

                        // members and membersToPush are read through their string form and
                        // converted to arrays by Utils.jsonArrayToStringArray.
                        String membersStr = document.get("members").toString();
                        String[] members = Utils.jsonArrayToStringArray(membersStr);

                        String membersToPushStr = document.get("membersToPush").toString();
                        String[] membersToPush = Utils.jsonArrayToStringArray(membersToPushStr);

                        Recent recent = new Recent(
                            document.getString("recentId"),
                            document.getString("userId"),
                            document.getString("avatar"),
                            document.getString("chatRoomId"),
                            document.getString("lastMessage"),
                            document.getString("type"),
                            document.getString("withUserDisplayName"),
                            document.getString("withUserOriginNameTh"),
                            document.getString("withUserOriginNameEn"),
                            document.getString("withUserUserId"),
                            document.getString("withUserGroup"),
                            document.getString("date"),
                            document.getLong("counter"),

                            members,
                            membersToPush,
                            document.getString("language"),
                            document.get("updateTimestamp")
                        );

                        // Rooms with an empty last message are not listed, yet their counter still
                        // counts towards the badge; counters 2, 0 and 3, where the 3 belongs to a
                        // room with no message, give two rows and a badge of 5.
                        if (!recent.getLastMessage().isEmpty()) {
                            recents.add(recent);
                        }

                        counters += recent.getCounter();
                    }

                    // The cast needs the host activity to be a ChatAppActivity.
                    ChatAppActivity activity = (ChatAppActivity) getActivity();
                    activity.setBadge(counters);

                    // The swapped arguments sort dates in descending string order: of "02" and
                    // "10", "10" comes first because "1" sorts above "0"; the comparison is by
                    // characters, not by parsed time.
                    Collections.sort(recents, new Comparator<Recent>() {
                        @Override
                        public int compare(Recent recent1, Recent recent2) {
                            String d1 = recent2.getDate();
                            String d2 = recent1.getDate();
                            return d1.compareTo(d2);
                        }
                    });

                    // The item click reads this same list from RecentListManager.
                    RecentListManager.getInstance().setRecents(recents);
                    listAdapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * Looks up the user's recent entry for one chat room a single time and opens its chat;
     * onResume calls it with the id a notification left behind.
     */
    public void getRecentToChatOpenFromNotification(String chatRoomId){
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("currentUserId", "");

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Both filters together select the current user's own entry for that room; each match
        // opens the chat, while no match or a failed read does nothing.
        firestore.collection("RecentThailand").whereEqualTo("chatRoomId", chatRoomId).whereEqualTo("userId", userId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                String json = new Gson().toJson(document.getData());

                                String membersStr = document.get("members").toString();
                                String[] members = Utils.jsonArrayToStringArray(membersStr);

                                String membersToPushStr = document.get("membersToPush").toString();
                                String[] membersToPush = Utils.jsonArrayToStringArray(membersToPushStr);

                                // Built the same way as in getRecents, but without the
                                // empty-message filter.
                                Recent recent = new Recent(
                                        document.getString("recentId"),
                                        document.getString("userId"),
                                        document.getString("avatar"),
                                        document.getString("chatRoomId"),
                                        document.getString("lastMessage"),
                                        document.getString("type"),
                                        document.getString("withUserDisplayName"),
                                        document.getString("withUserOriginNameTh"),
                                        document.getString("withUserOriginNameEn"),
                                        document.getString("withUserUserId"),
                                        document.getString("withUserGroup"),
                                        document.getString("date"),
                                        document.getLong("counter"),

                                        members,
                                        membersToPush,
                                        document.getString("language"),
                                        document.get("updateTimestamp")
                                );

                                goToChat(recent);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the navigation to the UI thread; the activity is looked up again inside the Runnable
     * because the fragment can detach between posting and running.
     */
    public void goToChat(Recent recent){
        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatAppActivity activity = (ChatAppActivity)getActivity();
                    if (activity != null){
                        activity.goToChat(recent);
                    }
                }
            });
        }
    }

    /**
     * Opens the birthday screen through the host activity with an empty argument; initInstances
     * calls it when the popup is due.
     */
    public void goToAddBirthday(){
        ChatAppActivity activity = (ChatAppActivity) getActivity();
        activity.goToAddBirthday("");
    }

    //--------------------------------
    // FRAGMENT LIFECYCLE
    //--------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentInteractionListener makes attaching fail at
        // once with a RuntimeException.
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
        mListener = null;
        // Stops the snapshot listener from getRecents so its callback no longer runs after
        // detaching.
        recentListener.remove();
    }

    /**
     * Contract the host activity must implement, checked in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

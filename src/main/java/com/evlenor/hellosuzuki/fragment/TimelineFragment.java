/*
 * Shows a list of timeline posts read from Firestore, and an optional button that opens the post
 * screen. onCreateView inflates the layout and calls initInstances, which sets up the list, the
 * photo-tap handler and the button, then starts the first read. Each read replaces the posts held
 * in the TimelineListManager singleton and then notifies the adapter; the adapter is never handed
 * a list directly. The host must implement OnFragmentInteractionListener, and the tap and button
 * handlers also cast it to ChatAppActivity, so it has to be both.
 */
package com.evlenor.hellosuzuki.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.activity.ChatAppActivity;
import com.evlenor.hellosuzuki.adapter.TimelineListAdapter;
import com.evlenor.hellosuzuki.manager.TimelineListManager;
import com.evlenor.hellosuzuki.model.Timeline;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The timeline tab: posts from "TimelineThailand", newest first. Tapping a post's photo opens it
 * full screen. Only the "smt" account sees the button that opens the post screen.
 */
public class TimelineFragment extends Fragment {
    /**
     * Bundle keys used by newInstance to store the two strings and by onCreate to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    ListView listView;
    TimelineListAdapter listAdapter;

    public TimelineFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the fragment's arguments rather than fields, so they are still there
     * when the system re-creates the fragment through the empty constructor.
     */
    public static TimelineFragment newInstance(String param1, String param2) {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        Utils.setLanguage(getContext());

        listView = (ListView) view.findViewById(R.id.lvTimeline);
        listAdapter = new TimelineListAdapter();
        listView.setAdapter(listAdapter);
        // TimelineListItem reports photo taps as item clicks with the photo's ImageView as the
        // view. Taps elsewhere on a row arrive with the row itself and are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clicked, int position, long id) {
                if (!(clicked instanceof ImageView)) {
                    return;
                }
                Drawable drawable = ((ImageView) clicked).getDrawable();
                // Until Picasso has loaded the photo the view holds the placeholder, which is not
                // shown full screen.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ((ChatAppActivity) getActivity()).viewFullImageTimeline(clicked, bitmap);
                }
            }
        });

        // With no stored account type the default "" is returned, so the button is hidden. Only
        // the exact, case-sensitive value "smt" shows it.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = sharedPreferences.getString("userType", "");
        FloatingActionButton fabPostTimeline = (FloatingActionButton) view.findViewById(R.id.fabPostTimeline);
        // userType cannot be null here because getString was given a non-null default.
        if (userType.equals("smt")) {
            fabPostTimeline.setVisibility(View.VISIBLE);
            fabPostTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatAppActivity) getActivity()).goToPostTimeline();
                }
            });
        } else {
            fabPostTimeline.setVisibility(View.GONE);
        }

        // The first load starts as soon as the view exists; refreshTimeline runs the same read
        // again.
        getTimelines();
    }

    /**
     * Reloads the posts, for example after a new one has been posted.
     */
    public void refreshTimeline() {
        getTimelines();
    }

    /**
     * One read of every post. The list is sorted by createdAt (yyyyMMddHHmmss, so text order is
     * time order), newest first, then handed to TimelineListManager. A failed read keeps the
     * shown list.
     */
    private void getTimelines() {
        FirebaseFirestore.getInstance().collection("TimelineThailand")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // A new list is built on every read, so setTimelines replaces what was
                        // shown rather than adding to it.
                        ArrayList<Timeline> timelines = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            // Each document's field map is turned into JSON with Gson and parsed
                            // back by the Timeline constructor. The posts therefore get whatever
                            // fields that constructor reads from the JSON.
                            String json = new Gson().toJson(document.getData());
                            Timeline timeline = new Timeline(json);
                            // Posts without createdAt are dropped here because the comparator
                            // calls compareTo on it, and a null value would throw during the sort.
                            if (timeline.getCreatedAt() != null) {
                                timelines.add(timeline);
                            }
                        }
                        Collections.sort(timelines, new Comparator<Timeline>() {
                            @Override
                            public int compare(Timeline timeline1, Timeline timeline2) {
                                // Passing the second post first reverses the natural text order,
                                // giving descending time. Collections.sort is stable, so posts
                                // with equal createdAt keep the order Firestore returned them in.
                                return timeline2.getCreatedAt().compareTo(timeline1.getCreatedAt());
                            }
                        });
                        TimelineListManager.getInstance().setTimelines(timelines);
                        // Firestore delivers this callback on the main thread, so the adapter can
                        // be notified directly.
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface fails at once with a
        // RuntimeException, instead of failing later when a callback is needed.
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
        // Clearing the reference on detach stops the fragment from holding on to its former
        // activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

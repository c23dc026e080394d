/*
 * Shows the person a chat is about to start with and, on request, sets that chat up and hands the
 * caller's own recent entry back. onCreate reads the room id and both users from the intent, then
 * fills in the name, avatar and language-specific fonts. startChat asks RecentManager to create
 * the entries, then listens on the "RecentThailand" collection for user1's entry in that room. The
 * listener registration is kept in a field shared by startChat, the snapshot callback and
 * onDestroy. Whichever of them runs first removes it and clears the field, so it is removed at
 * most once.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Recent;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Locale;

/**
 * Shows the contact (user2) a chat is about to start with. "Start chat" makes sure both members
 * have their RecentThailand entry for chatRoomId, then returns my (user1's) entry as the
 * Parcelable extra "recent" with RESULT_OK, and the caller opens the chat.
 */
public class StartChatActivity extends AppCompatActivity {

    String chatRoomId;
    UserChat user1, user2;
    Button btStartChat;
    ProgressWheel wheel;
    /**
     * Holds a value only from a start-chat tap until the first usable snapshot, an error or
     * destroy; null at all other times.
     */
    ListenerRegistration recentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_chat);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.TabChats);

        // The activity relies on all three extras; user2 and user1 are dereferenced below without
        // a null check.
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        user1 = (UserChat) getIntent().getSerializableExtra("user1");
        user2 = (UserChat) getIntent().getSerializableExtra("user2");

        TextView tvChatName = findViewById(R.id.tvChatName);
        String name = user2.getDisplayName();
        // A null or empty display name falls back to an origin name in the device language: a Thai
        // locale ("th") shows getOriginNameTh(), and any other language shows getOriginNameEn().
        if (name == null || name.isEmpty()) {
            name = Locale.getDefault().getLanguage().equals("th") ? user2.getOriginNameTh() : user2.getOriginNameEn();
        }
        tvChatName.setText(name);

        ImageView ivProfile = findViewById(R.id.ivProfile);
        // Without an avatar URL, the image the layout defines stays in place.
        if (user2.getAvatar() != null && !user2.getAvatar().isEmpty()) {
            Glide.with(this).load(user2.getAvatar()).into(ivProfile);
        }

        wheel = findViewById(R.id.progress_wheel);
        btStartChat = findViewById(R.id.btStartChat);
        btStartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat();
            }
        });

        FontManager fontManager = new FontManager(this);
        // Clearing the transformation method drops the button's default all-caps styling, so the
        // label shows as written in the resources.
        btStartChat.setTransformationMethod(null);
        // Thai gets its own fonts and larger sizes: 24 sp for the title and 22 sp for the button,
        // against 20 and 18 otherwise.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
            tvChatName.setTypeface(fontManager.getFontBoldTh());
            btStartChat.setTypeface(fontManager.getFontRegularTh());
            btStartChat.setTextSize(22);
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
            tvChatName.setTypeface(fontManager.getFontBoldEn());
            btStartChat.setTypeface(fontManager.getFontRegularEn());
            btStartChat.setTextSize(18);
        }
    }

    /**
     * The entries are written once startSuzukiChat has looked for existing ones, so my entry is
     * awaited with a listener rather than read at once.
     */
    private void startChat() {
        // The button stays disabled until an error turns it back on or the activity finishes, so a
        // second tap cannot start the setup again while the first is pending.
        btStartChat.setEnabled(false);
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        RecentManager.startSuzukiChat(chatRoomId, user1, user2);
        // Filtering on both chatRoomId and user1's id matches only user1's entry, never user2's
        // entry for the same room.
        recentListener = FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", chatRoomId)
                .whereEqualTo("userId", user1.getUserId())
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                        // A snapshot with no error that is empty or arrives while finishing is
                        // ignored, and the listener stays. For example, a first snapshot taken
                        // before the entry is written has no documents, so the code waits for the
                        // next one.
                        if (e == null && (value == null || value.isEmpty() || isFinishing())) {
                            return;
                        }
                        // The listener is removed before the result is handled, so later changes
                        // to the same entry cannot run setResult and finish a second time.
                        if (recentListener != null) {
                            recentListener.remove();
                            recentListener = null;
                        }
                        // On error the spinner stops and the button comes back, so the user can
                        // tap again. That tap registers a fresh listener, because this one is
                        // already removed.
                        if (e != null) {
                            if (!isFinishing()) {
                                wheel.stopSpinning();
                                wheel.setVisibility(View.GONE);
                                btStartChat.setEnabled(true);
                                Toast.makeText(StartChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        // Only the first matching document is used; if several match, Firestore's
                        // result order decides which.
                        DocumentSnapshot document = value.getDocuments().get(0);
                        // Every field is read by name from the document; getLong yields null for a
                        // missing "counter", and the two member lists are converted by Utils.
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
                                Utils.jsonArrayToStringArray(document.get("members")),
                                Utils.jsonArrayToStringArray(document.get("membersToPush")),
                                document.getString("language"),
                                document.get("updateTimestamp"));
                        Intent data = new Intent();
                        data.putExtra("recent", recent);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here stops a late snapshot from touching views or setting a result
        // once the activity is gone.
        super.onDestroy();
        if (recentListener != null) {
            recentListener.remove();
            recentListener = null;
        }
    }
}

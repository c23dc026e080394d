/*
 * Sends one text from a dealer to every friend stored under the dealer's DealerFriendsThailand
 * entry. broadcast first loads the dealer's RecentThailand rows into a map keyed by the other
 * member's id, then walks through the friends. sendToFriend either reuses a matching room or
 * creates one through RecentManager.initSuzukiChat, and then waits on a snapshot listener until
 * that room's recents exist. sendMessage writes the message into each member's MessageThailand
 * copy and updates the recents with a push. The send button stays disabled from the tap until a
 * query fails or the screen finishes.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A dealer sends one text message to every friend in DealerFriendsThailand. Each friend gets it in
 * their chat room with the dealer; a room that does not exist yet is started first.
 */
public class BroadcastActivity extends AppCompatActivity {

    EditText etBroadcastMessage;
    Button btBroadcastSend;
    String currentUserId;
    /**
     * The dealer's own chat identity, built from the cached "currentUser" with the role "dealer";
     * it is the sender side of each new room.
     */
    UserChat me;
    /**
     * Sender name stored in each message and put at the start of the push text, in Thai or English
     * by device language.
     */
    String myName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        // The title is whatever the caller passed in "titleName".
        tvTitle.setText(getIntent().getStringExtra("titleName"));

        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        currentUserId = pref.getString("currentUserId", "");
        me = new UserChat(pref.getString("currentUser", ""), "dealer", "", "");
        myName = Locale.getDefault().getLanguage().equals("th") ? me.getOriginNameTh() : me.getOriginNameEn();

        etBroadcastMessage = findViewById(R.id.etBroadcastMessage);
        btBroadcastSend = findViewById(R.id.btBroadcastSend);
        btBroadcastSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message of only whitespace counts as empty.
                String text = etBroadcastMessage.getText().toString().trim();
                if (text.isEmpty()) {
                    Utils.alertDialog(BroadcastActivity.this, getString(R.string.ContactMessageEmpty));
                    return;
                }
                // Disabled before the queries start, so repeated taps cannot start a second
                // broadcast.
                btBroadcastSend.setEnabled(false);
                broadcast(text);
            }
        });

        FontManager fontManager = new FontManager(this);
        // Clearing the transformation method turns off the button's all-caps text.
        btBroadcastSend.setTransformationMethod(null);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
            btBroadcastSend.setTypeface(fontManager.getFontRegularTh());
            btBroadcastSend.setTextSize(22);
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
            btBroadcastSend.setTypeface(fontManager.getFontRegularEn());
            btBroadcastSend.setTextSize(18);
        }
    }

    /**
     * Reads my recents (to find the existing rooms by the other member), then my friends, and
     * sends to each friend.
     */
    private void broadcast(final String text) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("RecentThailand").whereEqualTo("userId", currentUserId).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> recentTask) {
                        if (!recentTask.isSuccessful()) {
                            btBroadcastSend.setEnabled(true);
                            return;
                        }
                        // Keyed by withUserUserId. If two recents share that id, the one later in
                        // the result wins.
                        final Map<String, DocumentSnapshot> rooms = new HashMap<>();
                        for (QueryDocumentSnapshot recent : recentTask.getResult()) {
                            rooms.put(recent.getString("withUserUserId"), recent);
                        }
                        db.collection("DealerFriendsThailand").document(currentUserId).collection(currentUserId).get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        if (!task.isSuccessful()) {
                                            btBroadcastSend.setEnabled(true);
                                            return;
                                        }
                                        // Each send starts on its own and none is awaited. The
                                        // toast and finish follow as soon as the loop has run, so
                                        // an empty friend list still shows the success toast.
                                        for (QueryDocumentSnapshot friend : task.getResult()) {
                                            sendToFriend(friend, rooms.get(friend.getString("friendId")), text);
                                        }
                                        Toast.makeText(BroadcastActivity.this, getString(R.string.ContactSendSuccess), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                    }
                });
    }

    private void sendToFriend(DocumentSnapshot friend, DocumentSnapshot recent, final String text) {
        // An existing room is reused with its stored members and push list, which are converted
        // from the recent's array fields.
        if (recent != null) {
            sendMessage(recent.getString("chatRoomId"), Utils.jsonArrayToStringArray(recent.get("members")),
                    Utils.jsonArrayToStringArray(recent.get("membersToPush")), text);
            return;
        }
        String displayName = friend.getString("friendDisplayName");
        // A missing or empty display name falls back to the friend's Thai or English name, chosen
        // by device language.
        if (displayName == null || displayName.isEmpty()) {
            displayName = Locale.getDefault().getLanguage().equals("th") ? friend.getString("friendNameTh") : friend.getString("friendNameEn");
        }
        UserChat friendChat = new UserChat(friend.getString("friendId"), friend.getString("friendNameTh"),
                friend.getString("friendNameEn"), displayName, "user", friend.getString("friendAvatar"),
                "", "", "", "", "", "", friend.getString("friendGroup"));
        // Returns the new room's id; the room's recent rows are created asynchronously.
        final String chatRoomId = RecentManager.initSuzukiChat(me, friendChat);
        // Two members, dealer first and then friend. The listener below waits until at least this
        // many recents carry the room id.
        final String[] members = {currentUserId, friendChat.getUserId()};
        // The new room's entries are written asynchronously; the recents are updated once both exist.
        final ListenerRegistration[] registration = new ListenerRegistration[1];
        // The one-element array lets the anonymous listener remove its own registration. Setting
        // the slot to null turns any snapshot still arriving into a no-op, so the message is sent
        // only once.
        registration[0] = FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", chatRoomId)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                        // Errors, null snapshots and counts below two are skipped, and the
                        // listener keeps waiting.
                        if (e != null || value == null || value.size() < members.length || registration[0] == null) {
                            return;
                        }
                        registration[0].remove();
                        registration[0] = null;
                        // In a new room every member gets the message, and every member is also in
                        // the push list.
                        sendMessage(chatRoomId, members, members, text);
                    }
                });
    }

    /**
     * Writes the message to every member's copy of the room, then updates the recents and pushes it.
     */
    private void sendMessage(String chatRoomId, String[] members, String[] membersToPush, String text) {
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // A random UUID is the message id in every member's copy, so all the copies share one id.
        String messageId = UUID.randomUUID().toString();
        Map<String, Object> documentMap = new HashMap<>();
        documentMap.put("messageId", messageId);
        documentMap.put("message", text);
        documentMap.put("senderId", currentUserId);
        documentMap.put("senderName", myName);
        documentMap.put("date", Utils.getDateNowString());
        documentMap.put("status", "delivered");
        documentMap.put("type", "text");
        // The server fills sendTimestamp when the write arrives, next to the client-side "date"
        // string.
        documentMap.put("sendTimestamp", FieldValue.serverTimestamp());
        documentMap.put("senderIpAddress", pref.getString("ipAddress", ""));
        documentMap.put("senderPushId", pref.getString("pushId", ""));
        documentMap.put("isDeleted", false);
        // Writes are not awaited. Each one sets the document in the member's own subcollection
        // named by the room id.
        for (String memberId : members) {
            FirebaseFirestore.getInstance().collection("MessageThailand")
                    .document(memberId)
                    .collection(chatRoomId)
                    .document(messageId)
                    .set(documentMap);
        }
        // The push text has the sender name on its first line and the message on the second.
        RecentManager.updateRecentsWithSendPush(getApplicationContext(), chatRoomId, text, membersToPush,
                myName + "\n" + text, messageId, null);
    }
}

package com.evlenor.hellosuzuki.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.evlenor.hellosuzuki.model.UserChat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the "RecentThailand" chat list entries. Every member of a room has a document of their
 * own, found by chatRoomId and userId, whose "with" fields describe the other member:
 * recentId (the document id), userId, chatRoomId, members, membersToPush, withUserUserId,
 * withUserDisplayName, withUserOriginNameTh, withUserOriginNameEn, withUserGroup, avatar (the
 * other member's), lastMessage, type ("private"), date (yyyyMMddHHmmss), counter (unread count
 * for the owner), language (the owner's) and updateTimestamp.
 */
public class RecentManager {

    /**
     * The room id of two participants: both ids joined in sorted order, so either side gets the
     * same id. The entries are made as in startSuzukiChat. Returns the room id.
     */
    public static String initSuzukiChat(UserChat user1, UserChat user2) {
        String chatRoomId;
        if (user1.getUserId().compareTo(user2.getUserId()) < 0) {
            chatRoomId = user1.getUserId() + user2.getUserId();
        } else {
            chatRoomId = user2.getUserId() + user1.getUserId();
        }
        startSuzukiChat(chatRoomId, user1, user2);
        return chatRoomId;
    }

    /**
     * Makes sure both participants have an entry for the room. Entries that already exist are
     * left as they are, so opening a chat again does not duplicate it or reset its counter. New
     * entries have an empty lastMessage, which keeps them out of the chat list until a message is
     * sent.
     */
    public static void startSuzukiChat(final String chatRoomId, final UserChat user1, final UserChat user2) {
        final List<String> members = Arrays.asList(user1.getUserId(), user2.getUserId());
        FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", chatRoomId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        List<String> owners = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            owners.add(document.getString("userId"));
                        }
                        if (!owners.contains(user1.getUserId())) {
                            createRecent(chatRoomId, members, user1, user2);
                        }
                        if (!owners.contains(user2.getUserId())) {
                            createRecent(chatRoomId, members, user2, user1);
                        }
                    }
                });
    }

    /**
     * Writes the entry owned by owner that points at withUser.
     */
    private static void createRecent(String chatRoomId, List<String> members, UserChat owner, UserChat withUser) {
        DocumentReference reference = FirebaseFirestore.getInstance().collection("RecentThailand").document();
        Map<String, Object> recent = new HashMap<>();
        recent.put("recentId", reference.getId());
        recent.put("userId", owner.getUserId());
        recent.put("chatRoomId", chatRoomId);
        recent.put("members", members);
        recent.put("membersToPush", members);
        recent.put("withUserUserId", withUser.getUserId());
        recent.put("withUserDisplayName", withUser.getDisplayName());
        recent.put("withUserOriginNameTh", withUser.getOriginNameTh());
        recent.put("withUserOriginNameEn", withUser.getOriginNameEn());
        recent.put("withUserGroup", withUser.getUserGroup());
        recent.put("avatar", withUser.getAvatar());
        recent.put("lastMessage", "");
        recent.put("type", "private");
        recent.put("date", Utils.getDateNowString());
        recent.put("counter", 0L);
        recent.put("language", owner.getLanguage());
        recent.put("updateTimestamp", FieldValue.serverTimestamp());
        reference.set(recent);
    }

    /**
     * After a message is sent by the signed-in member: every entry of the room gets the message as
     * lastMessage and the current time, the other members' unread counters go up by one, and the
     * sender's own entry takes group as withUserGroup when one is given. Then push (the members to
     * notify) get pushText through PushNotifications, which skips the sender and records the push
     * id on message msgId.
     */
    public static void updateRecentsWithSendPush(Context context, final String chatRoomId, final String msg, String[] push, String pushText, String msgId, final String group) {
        SharedPreferences pref = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        final String currentUserId = pref.getString("currentUserId", "");
        String userType = pref.getString("userType", "");

        FirebaseFirestore.getInstance().collection("RecentThailand")
                .whereEqualTo("chatRoomId", chatRoomId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String date = Utils.getDateNowString();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            Map<String, Object> update = new HashMap<>();
                            update.put("lastMessage", msg);
                            update.put("date", date);
                            update.put("updateTimestamp", FieldValue.serverTimestamp());
                            if (currentUserId.equals(document.getString("userId"))) {
                                if (group != null) {
                                    update.put("withUserGroup", group);
                                }
                            } else {
                                update.put("counter", FieldValue.increment(1L));
                            }
                            FirebaseFirestore.getInstance().collection("RecentThailand")
                                    .document(document.getId())
                                    .update(update);
                        }
                    }
                });

        if (push != null && push.length > 0) {
            PushNotifications.sendPushNotification(push, pushText, msgId, chatRoomId, currentUserId, userType);
        }
    }
}

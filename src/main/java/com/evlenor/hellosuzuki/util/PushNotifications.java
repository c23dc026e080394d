/*
 * Keeps the push-routing fields in Firestore in step with the current device, and sends chat push
 * notifications through OneSignal. A user document in UsersThailand holds one pushId string, which
 * is copied onto each of that user's cars in CarsThailand. A dealer document in DealersThailand
 * holds lists of pushId and fcmToken values, which are changed by reading the list, filtering it
 * and writing it back. Sending reads each recipient's document, builds a OneSignal JSON payload
 * whose badge comes from the unread field, and then stores the returned notification id on that
 * member's chat message. Every Firestore call is asynchronous, so each method returns before its
 * writes land, and the remove methods finish by signing the Firebase user out inside their
 * callbacks.
 */
package com.evlenor.hellosuzuki.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.service.OneSignalNotificationSender;
import com.evlenor.hellosuzuki.service.PostNotification;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers and no fields, so callers share nothing through this class except Firestore
 * itself and the "MyPreference" SharedPreferences file.
 */
public class PushNotifications {

    /**
     * Two independent asynchronous chains start here, and neither waits for the other. The first
     * writes the push id and device details to the user document and, once that succeeds, patches
     * the cached user in preferences. The second, for a non-empty id, copies the id onto every car
     * whose userId matches.
     */
    public static void updateUserPushId(final String userId, final String updatePushId, final Context context) {
        // Fourteen digits in local time, year first, with a 24-hour hour, so these strings sort in
        // time order when compared as text.
        final String updatedDatetime = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        String model = DeviceName.getDeviceName();
        // Joins the release name and the integer API level into one readable label rather than
        // storing them as separate fields.
        String osVersion = "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT;
        // A fixed literal rather than a value read from the package; removeUserPushId writes the
        // same literal, so the two must be changed together.
        final String appVersion = "Build 6.12";
        // Only the language code of the default locale, with no country part.
        final String language = Locale.getDefault().getLanguage();
        final Map<String, Object> postValues = new HashMap<>();
        postValues.put("pushId", updatePushId);
        postValues.put("device", model);
        postValues.put("osVersion", osVersion);
        postValues.put("appVersion", appVersion);
        postValues.put("language", language);
        postValues.put("lastOnline", updatedDatetime);
        postValues.put("updatedAt", updatedDatetime);
        // The sentinel is replaced by the server's clock when the write is applied, while
        // lastOnline and updatedAt above hold the device's local time, so the two can differ.
        postValues.put("lastOnlineTimestamp", FieldValue.serverTimestamp());
        // update() changes only the listed fields and fails when the document does not exist; the
        // failure listener below is empty, so in that case the preferences cache is left unchanged
        // as well.
        FirebaseFirestore
                .getInstance().collection("UsersThailand").document(userId)
                .update(postValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Gson gson = new Gson();
                        // This relies on a cached user having already been stored under
                        // "currentUser" in the same preferences file that is rewritten below.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        String userJson = sharedPreferences.getString("currentUser", "");
                        User user = gson.fromJson(userJson, User.class);
                        // The values are read back from postValues rather than recomputed, so the
                        // cache holds exactly the strings that were sent to Firestore.
                        user.setDevice(postValues.get("device").toString());
                        user.setOsVersion(postValues.get("osVersion").toString());
                        user.setAppVersion(postValues.get("appVersion").toString());
                        user.setLanguage(postValues.get("language").toString());
                        user.setUpdatedAt(postValues.get("updatedAt").toString());
                        // This stores the local time, which may differ slightly from the time the
                        // server assigned.
                        user.setLastOnlineTimestamp(Timestamp.now());
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background; it does not report disk errors.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("currentUser", new Gson().toJson(user));
                        editor.apply();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });

        // An empty id is still written to the user document above, but it is not copied to the
        // cars.
        if (!updatePushId.isEmpty()) {
            FirebaseFirestore
                    .getInstance().collection("CarsThailand").whereEqualTo("userId", userId).get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                // Car documents are found by their userId field and then addressed
                                // by their chassisNumber field used as the document id. A failed
                                // query, or a car without a chassisNumber, is skipped without
                                // notice.
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String chassisNumber = document.getString("chassisNumber");
                                    final Map<String, Object> carRecord = new HashMap<>();
                                    carRecord.put("pushId", updatePushId);
                                    if (chassisNumber != null) {
                                        FirebaseFirestore
                                                .getInstance().collection("CarsThailand").document(chassisNumber)
                                                .update(carRecord)
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Clears fcmToken on the user document and writes the given push id and device details, but
     * not the language. Only after that write succeeds does it blank the pushId on each owned car.
     * Every path ends in sign-out: a failed user write, a failed car query, a query with no usable
     * cars, and each car write that succeeds or fails. Sign-out is put off until these callbacks,
     * so the user and car requests are issued while the user is still signed in.
     */
    public static void removeUserPushId(final String userId, final String pushId) {
        final String updatedDatetime = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        String model = DeviceName.getDeviceName();
        String osVersion = "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT;
        String appVersion = "Build 6.12";
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("pushId", pushId);
        // An empty string replaces the stored token; updateUserPushId never touches this field.
        postValues.put("fcmToken", "");
        postValues.put("device", model);
        postValues.put("osVersion", osVersion);
        postValues.put("appVersion", appVersion);
        postValues.put("lastOnline", updatedDatetime);
        postValues.put("updatedAt", updatedDatetime);
        postValues.put("lastOnlineTimestamp", FieldValue.serverTimestamp());
        FirebaseFirestore
                .getInstance().collection("UsersThailand").document(userId)
                .update(postValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        FirebaseFirestore
                                .getInstance().collection("CarsThailand").whereEqualTo("userId", userId).get()
                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(Task<QuerySnapshot> task) {
                                        // Tracks whether any car write was issued. When none was,
                                        // no car callback exists to sign out, so the check after
                                        // the loop has to do it.
                                        boolean carUpdateStarted = false;
                                        if (task.isSuccessful()) {
                                            for (QueryDocumentSnapshot document : task.getResult()) {
                                                String chassisNumber = document.getString("chassisNumber");
                                                final Map<String, Object> carRecord = new HashMap<>();
                                                carRecord.put("pushId", "");
                                                if (chassisNumber != null) {
                                                    carUpdateStarted = true;
                                                    FirebaseFirestore
                                                            .getInstance().collection("CarsThailand").document(chassisNumber)
                                                            .update(carRecord)
                                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                @Override
                                                                public void onSuccess(Void aVoid) {
                                                                    // Sign-out runs once for each car update that
                                                                    // finishes. When no car update is started, it
                                                                    // runs once after the query instead.
                                                                    FirebaseAuth.getInstance().signOut();
                                                                }
                                                            })
                                                            .addOnFailureListener(new OnFailureListener() {
                                                                @Override
                                                                public void onFailure(Exception e) {
                                                                    FirebaseAuth.getInstance().signOut();
                                                                }
                                                            });
                                                }
                                            }
                                        }
                                        if (!carUpdateStarted) {
                                            FirebaseAuth.getInstance().signOut();
                                        }
                                    }
                                });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        FirebaseAuth.getInstance().signOut();
                    }
                });
    }

    /**
     * Sends one fixed message, with the user's name placed first, to every device listed on the
     * dealer's document. No response handler is passed, so the OneSignal notification id is not
     * stored anywhere.
     */
    public static void sendPushNewUserForDealer(String dealerCode, final String userName) {
        String formattedMessageForShowNotification = userName + " \u0e44\u0e14\u0e49\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e04\u0e38\u0e13\u0e40\u0e1b\u0e47\u0e19\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e19";
        FirebaseFirestore
                .getInstance().collection("DealersThailand").document(dealerCode).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(final Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot dealerRecord = task.getResult();
                            if (dealerRecord.exists()) {
                                // unread stays null when the field is missing or is not a number;
                                // concatenating null below puts the text "null" into
                                // ios_badgeCount.
                                Long unread = null;
                                if (dealerRecord.getLong("unread") != null) {
                                    unread  = dealerRecord.getLong("unread");
                                }
                                if (dealerRecord.get("pushId") != null) {
                                    try {
                                        // The dealer's pushId field holds a list of device ids.
                                        // It is copied into a JSONArray so the whole list can be
                                        // placed in include_player_ids, and every device of the
                                        // dealer gets the push.
                                        JSONArray pushIds = new JSONArray((List<?>) dealerRecord.get("pushId"));
                                        // The payload is written with single quotes, which the
                                        // lenient org.json parser accepts. The message goes
                                        // through JSONObject.quote and the id list through
                                        // JSONArray's own text form, so any quote marks inside
                                        // them are escaped. With ios_badgeType SetTo, the badge is
                                        // set to the count rather than raised by it; for example,
                                        // unread 3 gives 'ios_badgeCount': '3', as a string.
                                        JSONObject notification = new JSONObject("{'contents': {'en':" + JSONObject.quote(formattedMessageForShowNotification) + "}, 'ios_badgeType': 'SetTo', 'ios_badgeCount': '" + unread + "', 'include_player_ids': " + pushIds +"}");
                                        // A null handler means the response, whether it succeeds
                                        // or fails, is ignored.
                                        OneSignalNotificationSender.sendDeviceNotification(notification, null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * recipientId chooses the route. "smt" sends nothing. "dealer" looks the members up in
     * UsersThailand, each with a single pushId string. Any other value looks them up in
     * DealersThailand, each with a pushId list. Each member is fetched and notified on its own in
     * parallel. When OneSignal accepts a notification, the id it returns is written to
     * MessageThailand/{memberId}/{chatroom}/{pushChatId} as notificationId.
     */
    public static void sendPushNotification(String[] members, final String formattedMessage, final String pushChatId, final String chatroom, final String userId, final String recipientId) {
        // The sender is dropped first so the sender's own devices are not notified; for example,
        // members {"a","b","c"} with userId "b" become {"a","c"}.
        final String[] memberIds = removeCurrentUserFromMembersArray(members, userId);
        // recipientId must not be null, because equals is called on it.
        if (!recipientId.equals("smt")) {
            if (recipientId.equals("dealer")) {
                for (final String memberId: memberIds) {
                    FirebaseFirestore
                            .getInstance().collection("UsersThailand").document(memberId).get()
                            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                @Override
                                public void onComplete(final Task<DocumentSnapshot> task) {
                                    if (task.isSuccessful()) {
                                        DocumentSnapshot userRecord = task.getResult();
                                        // The user route requires both an existing document and a
                                        // pushId field; without either, nothing is sent and no
                                        // message document is touched.
                                        if (userRecord.exists() && userRecord.get("pushId") != null) {
                                            String pushId = userRecord.getString("pushId");
                                            // Read without the null check used in the dealer
                                            // routes, but a missing field gives the same null, and
                                            // so the same "null" badge text.
                                            Long unread = userRecord.getLong("unread");
                                            try {
                                                // Same payload as sendPushNewUserForDealer, but with
                                                // a one-element include_player_ids array. It adds
                                                // data.chatroom, which OneSignal delivers with the
                                                // notification to the receiving app.
                                                JSONObject notification = new JSONObject("{'contents': {'en':" + JSONObject.quote(formattedMessage) + "}, 'ios_badgeType': 'SetTo', 'ios_badgeCount': '" + unread + "', 'include_player_ids': [" + JSONObject.quote(pushId) + "], 'data':{'chatroom':" + JSONObject.quote(chatroom) + "}}");
                                                OneSignalNotificationSender.sendDeviceNotification(notification, new PostNotification.PostNotificationHandler() {
                                                    @Override
                                                    public void onSuccess(JSONObject response) {
                                                        try {
                                                            String notificationId;
                                                            // getString throws JSONException when "id" is
                                                            // missing from the response; the catch below then
                                                            // logs it, and no notificationId is written.
                                                            if (response.getString("id") != null) {
                                                                notificationId = response.getString("id");
                                                            } else {
                                                                notificationId = "";
                                                            }
                                                            final Map<String, Object> lastMessageRecord = new HashMap<>();
                                                            lastMessageRecord.put("notificationId", notificationId);
                                                            // The message document is addressed by the member's
                                                            // id, then a subcollection named after the chatroom,
                                                            // then pushChatId. update() fails if that document
                                                            // does not already exist, and the failure is only
                                                            // logged.
                                                            FirebaseFirestore
                                                                    .getInstance().collection("MessageThailand").document(memberId).collection(chatroom)
                                                                    .document(pushChatId)
                                                                    .update(lastMessageRecord)
                                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {
                                                                        }
                                                                    })
                                                                    .addOnFailureListener(new OnFailureListener() {
                                                                        @Override
                                                                        public void onFailure(Exception e) {
                                                                            Log.d("AAA", "Error updating document", e);
                                                                        }
                                                                    });
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(JSONObject response) {
                                                        Log.d("AAA", "postNotification Failure: " + response.toString());
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                }
            } else {
                // Dealer recipients, whose documents hold a list of push ids, so one notification
                // reaches every device registered to that dealer.
                for (final String memberId : memberIds) {
                    FirebaseFirestore
                            .getInstance().collection("DealersThailand").document(memberId).get()
                            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                @Override
                                public void onComplete(final Task<DocumentSnapshot> task) {
                                    if (task.isSuccessful()) {
                                        DocumentSnapshot userRecord = task.getResult();
                                        if (userRecord.exists()) {
                                            Long unread = null;
                                            if (userRecord.getLong("unread") != null) {
                                                unread  = userRecord.getLong("unread");
                                            }
                                            if (userRecord.get("pushId") != null) {
                                                try {
                                                    // pushId must be stored as an array on dealer
                                                    // documents for this cast to succeed; the
                                                    // surrounding catch handles only JSONException.
                                                    JSONArray pushIds = new JSONArray((List<?>) userRecord.get("pushId"));
                                                    JSONObject notification = new JSONObject("{'contents': {'en':" + JSONObject.quote(formattedMessage) + "}, 'ios_badgeType': 'SetTo', 'ios_badgeCount': '" + unread + "', 'include_player_ids': " + pushIds +", 'data':{'chatroom':" + JSONObject.quote(chatroom) + "}}");
                                                    OneSignalNotificationSender.sendDeviceNotification(notification, new PostNotification.PostNotificationHandler() {
                                                        @Override
                                                        public void onSuccess(JSONObject response) {
                                                            // Only this dealer route logs the full success
                                                            // response before the notification id is stored.
                                                            Log.d("AAA", "postNotification Success: " + response.toString());
                                                            try {
                                                                String notificationId;
                                                                if (response.getString("id") != null) {
                                                                    notificationId = response.getString("id");
                                                                } else {
                                                                    notificationId = "";
                                                                }
                                                                final Map<String, Object> lastMessageRecord = new HashMap<>();
                                                                lastMessageRecord.put("notificationId", notificationId);
                                                                FirebaseFirestore
                                                                        .getInstance().collection("MessageThailand").document(memberId).collection(chatroom)
                                                                        .document(pushChatId)
                                                                        .update(lastMessageRecord)
                                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                            @Override
                                                                            public void onSuccess(Void aVoid) {
                                                                            }
                                                                        })
                                                                        .addOnFailureListener(new OnFailureListener() {
                                                                            @Override
                                                                            public void onFailure(Exception e) {
                                                                                Log.d("AAA", "Error updating document", e);
                                                                            }
                                                                        });
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(JSONObject response) {
                                                            Log.d("AAA", "postNotification Failure: " + response.toString());
                                                        }
                                                    });
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Uses the same recipientId routing as sendPushNotification to fetch the recipient's document.
     * The callbacks read pushId and unread into locals and issue no further Firestore or OneSignal
     * calls.
     */
    public static void  cancelPushNotification(String cancelMemberId, final String pushCacelId, String recipientId) {
        if (!recipientId.equals("smt")) {
            if (recipientId.equals("dealer")) {
                FirebaseFirestore
                        .getInstance().collection("UsersThailand").document(cancelMemberId).get()
                        .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(final Task<DocumentSnapshot> task) {
                                if (task.isSuccessful()) {
                                    DocumentSnapshot userRecord = task.getResult();
                                    if (userRecord.exists() && userRecord.get("pushId") != null) {
                                        String pushId = userRecord.getString("pushId");
                                        Long unread = userRecord.getLong("unread");
                                    }
                                }
                            }
                        });
            } else {
                FirebaseFirestore
                        .getInstance().collection("DealersThailand").document(cancelMemberId).get()
                        .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(final Task<DocumentSnapshot> task) {
                                if (task.isSuccessful()) {
                                    DocumentSnapshot userRecord = task.getResult();
                                    if (userRecord.exists()) {
                                        Long unread = null;
                                        if (userRecord.getLong("unread") != null) {
                                            unread  = userRecord.getLong("unread");
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Removes every entry equal to userId and keeps the order of the rest, duplicates included;
     * for example, {"x","me","y","me"} with "me" gives {"x","y"}. If userId is absent, the result
     * has the same contents as the input.
     */
    public static String[] removeCurrentUserFromMembersArray(String[] members, String userId) {
        List<String> memberList = new ArrayList<>();
        for (String member: members) {
            if (!member.equals(userId)) {
                memberList.add(member);
            }
        }
        // Because the array passed to toArray already has exactly the right size, the list is
        // copied into it rather than into a newly allocated one.
        String[] memberIds = new String[memberList.size()];
        memberIds = memberList.toArray(memberIds);
        return memberIds;
    }

    /**
     * Read-modify-write on the dealer's pushId list: any existing copies of pushId are dropped and
     * the id is appended once at the end. For example, ["a","b","c"] with "b" becomes
     * ["a","c","b"]. An empty pushId does nothing, and a failed read or a missing document leaves
     * the list unchanged.
     */
    public static void updateDealerPushId(final String dearlerCode, String pushId, String retryStatus) {
        if (pushId.length() > 0) {
            final List<String> pushIds = new ArrayList<>();
            final List<String> fcmTokens = new ArrayList<String>();
            FirebaseFirestore
                    .getInstance().collection("DealersThailand").document(dearlerCode).get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(final Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot dealerRecord = task.getResult();
                                if (dealerRecord.exists()) {
                                    try {
                                        if (dealerRecord.get("pushId") != null) {
                                            // Firestore returns an array field as a List, and
                                            // wrapping it in a JSONArray gives indexed access with
                                            // getString.
                                            JSONArray dealerPushIds = new JSONArray((List<?>) dealerRecord.get("pushId"));
                                            for (int i = 0; i < dealerPushIds.length(); i++) {
                                                String dealerPushId = dealerPushIds.getString(i);
                                                if (!dealerPushId.equals(pushId)) {
                                                    pushIds.add(dealerPushId);
                                                }
                                            }
                                        }
                                        // Appended after the filter, so the list holds this id
                                        // exactly once, and it is always the last entry.
                                        pushIds.add(pushId);
                                        final Map<String, Object> dealerUpdate = new HashMap<>();
                                        dealerUpdate.put("pushId", pushIds);
                                        // No listeners are attached, so the outcome of this write
                                        // is not observed.
                                        FirebaseFirestore
                                                .getInstance().collection("DealersThailand").document(dearlerCode)
                                                .update(dealerUpdate);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Drops pushId from the dealer's pushId list and this device's stored token from the fcmToken
     * list, writes both lists back, and signs out whether that write succeeds or fails. An empty
     * pushId, a failed read or a missing dealer document returns without signing out. For example,
     * pushId ["a","b"] with "a" becomes ["b"]. A missing fcmToken field is written back as an
     * empty list.
     */
    public static void removeDealerPushId(final String dearlerCode, String pushId, final Context context) {
        if (pushId.length() > 0) {
            final List<String> pushIds = new ArrayList<>();
            final List<String> fcmTokens = new ArrayList<String>();
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            // The token is read now, on the calling thread, so the callback below needs only the
            // captured string and not the Context.
            String myFcmToken = sharedPreferences.getString("fcmToken", "");
            FirebaseFirestore
                    .getInstance().collection("DealersThailand").document(dearlerCode).get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(final Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot dealerRecord = task.getResult();
                                if (dealerRecord.exists()) {
                                    try {
                                        if (dealerRecord.get("pushId") != null) {
                                            JSONArray dealerPushIds = new JSONArray((List<?>) dealerRecord.get("pushId"));
                                            for (int i = 0; i < dealerPushIds.length(); i++) {
                                                String dealerPushId = dealerPushIds.getString(i);
                                                if (!dealerPushId.equals(pushId)) {
                                                    pushIds.add(dealerPushId);
                                                }
                                            }
                                        }
                                        // Filters by the token stored in preferences rather than
                                        // by a parameter, so only the calling device's token is
                                        // removed.
                                        if (dealerRecord.get("fcmToken") != null) {
                                            JSONArray FcmTokens = new JSONArray((List<?>) dealerRecord.get("fcmToken"));
                                            for (int i = 0; i < FcmTokens.length(); i++) {
                                                String FcmToken = FcmTokens.getString(i);
                                                if (!FcmToken.equals(myFcmToken)) {
                                                    fcmTokens.add(FcmToken);
                                                }
                                            }
                                        }
                                        // Both lists are always written together, even when one of
                                        // them is unchanged.
                                        final Map<String, Object> dealerUpdate = new HashMap<>();
                                        dealerUpdate.put("pushId", pushIds);
                                        dealerUpdate.put("fcmToken", fcmTokens);
                                        FirebaseFirestore
                                                .getInstance().collection("DealersThailand").document(dearlerCode)
                                                .update(dealerUpdate)
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        FirebaseAuth.getInstance().signOut();
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        FirebaseAuth.getInstance().signOut();
                                                    }
                                                });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Overwrites the user's single fcmToken string with no length check, so an empty string clears
     * it; the outcome of the write is ignored.
     */
    public static void updateUserFcmToken(final String userId, String fcmToken, final Context context) {
        final Map<String, Object> postValues = new HashMap<>();
        postValues.put("fcmToken", fcmToken);
        FirebaseFirestore
                .getInstance().collection("UsersThailand").document(userId)
                .update(postValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Same read-filter-append as updateDealerPushId, but on the fcmToken list. An empty token does
     * nothing; otherwise the token ends up present once, as the last entry. For example,
     * ["t1","t2"] with "t1" becomes ["t2","t1"].
     */
    public static void updateDealerFcmToken(final String dearlerCode, String fcmToken) {
        if (fcmToken.length() > 0) {
            final List<String> fcmTokens = new ArrayList<>();
            FirebaseFirestore
                    .getInstance().collection("DealersThailand").document(dearlerCode).get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(final Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot dealerRecord = task.getResult();
                                if (dealerRecord.exists()) {
                                    try {
                                        if (dealerRecord.get("fcmToken") != null) {
                                            // A missing fcmToken field skips this loop, so the
                                            // list written back holds just the new token.
                                            JSONArray dealerFcmTokens = new JSONArray((List<?>) dealerRecord.get("fcmToken"));
                                            for (int i = 0; i < dealerFcmTokens.length(); i++) {
                                                String dealerFcmToken = dealerFcmTokens.getString(i);
                                                if (!dealerFcmToken.equals(fcmToken)) {
                                                    fcmTokens.add(dealerFcmToken);
                                                }
                                            }
                                        }
                                        fcmTokens.add(fcmToken);
                                        final Map<String, Object> dealerUpdate = new HashMap<>();
                                        dealerUpdate.put("fcmToken", fcmTokens);
                                        // As in updateDealerPushId, this write has no listeners
                                        // attached, so a failure goes unreported.
                                        FirebaseFirestore
                                                .getInstance().collection("DealersThailand").document(dearlerCode)
                                                .update(dealerUpdate);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

}

// Stand-in for the app's callable Cloud Functions (server code, deployed with firebase-functions):
// each function, by name, run in process against the Firestore, Auth and Storage stand-ins.
//
// Phone PINs: sendPhoneRegister / sendPhoneLogin issue a 6-digit PIN and a reference code for the
// phone, kept in PhoneOtpThailand/{phone}, and "send" it through SmsGateway. At most MAX_SENDS
// sends are answered within VariableThailand/timeToBlocked seconds of the first one; the next is
// refused with status 102. validatePinRegister / validatePinLogin accept the last PIN sent for the
// same purpose within PIN_VALID_MILLIS, once, and answer a custom token for FirebaseAuth.
package com.google.firebase.functions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Maps each callable name to a static handler; an unknown name, or a required argument that is
 * missing or empty, throws FirebaseFunctionsException at once with NOT_FOUND or INVALID_ARGUMENT
 * rather than giving a failed task. Each handler starts its Firestore reads together, then waits
 * for them with Tasks.whenAll or chains them with continueWith and continueWithTask, and builds
 * the answer in the continuation. Writes made there are started but not awaited, so the returned
 * task can complete before they do. A missing user, notification, survey or chat room makes the
 * task fail with NOT_FOUND, while a refused PIN request still succeeds with a status map.
 */
final class CloudFunctions {

    private static final String OTP_COLLECTION = "PhoneOtpThailand";
    private static final int MAX_SENDS = 3;
    private static final long PIN_VALID_MILLIS = 5 * 60 * 1000L;
    private static final String BUCKET = "gs://YOUR_FIREBASE_BUCKET.appspot.com";
    private static final SecureRandom random = new SecureRandom();

    private CloudFunctions() {
    }

    static Task<Object> run(String name, Map<String, Object> data) throws FirebaseFunctionsException {
        switch (name) {
            case "sendPhoneRegister":
                return sendPhone(data, "register");
            case "sendPhoneLogin":
                return sendPhone(data, "login");
            case "validatePinRegister":
                return validatePin(data, "register");
            case "validatePinLogin":
                return validatePin(data, "login");
            case "campaignGetPoints":
                return campaignGetPoints(data);
            case "addServiceSurveyResult":
                return addServiceSurveyResult(data);
            case "createUserProfilePhoto":
                return createUserProfilePhoto(data);
            case "deleteUserAccount":
                return deleteUserAccount(data);
            case "sendChatToUser":
                return sendChatToUser(data);
            default:
                throw new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null);
        }
    }

    // ---- phone PINs ----

    /** {phone, ...} -> {status:200, refCode, sendCount}, {status:102, messageEn, messageTh} while
     *  blocked, {status:103, ...} for an unknown phone (login) or a registered one (register). */
    private static Task<Object> sendPhone(Map<String, Object> data, final String purpose) throws FirebaseFunctionsException {
        final String phone = required(data, "phone");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        final Task<DocumentSnapshot> blockSetting = db.collection("VariableThailand").document("timeToBlocked").get();
        final DocumentReference otpRef = db.collection(OTP_COLLECTION).document(phone);
        final Task<DocumentSnapshot> otp = otpRef.get();
        final Task<QuerySnapshot> users = db.collection("UsersThailand").whereEqualTo("phone", phone).get();
        return Tasks.whenAll(blockSetting, otp, users).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                Map<String, Object> refusal = checkRegistration(purpose, !users.getResult().isEmpty());
                if (refusal != null) {
                    return refusal;
                }
                long now = System.currentTimeMillis();
                Long blockSeconds = blockSetting.getResult().getLong("timeToBlocked");
                DocumentSnapshot record = otp.getResult();
                long windowStart = now;
                long sendCount = 0;
                if (record.exists() && blockSeconds != null
                        && now - record.getLong("windowStart") <= blockSeconds * 1000L) {
                    windowStart = record.getLong("windowStart");
                    sendCount = record.getLong("sendCount");
                }
                if (sendCount >= MAX_SENDS) {
                    return message(102, "You have asked for too many PINs. Please try again later.",
                            "คุณขอรหัส PIN เกินจำนวนครั้งที่กำหนด กรุณาลองใหม่ภายหลัง");
                }
                sendCount++;
                String pin = String.format(Locale.US, "%06d", random.nextInt(1000000));
                StringBuilder refCode = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    refCode.append((char) ('A' + random.nextInt(26)));
                }
                Map<String, Object> fields = new HashMap<>();
                fields.put("phone", phone);
                fields.put("purpose", purpose);
                fields.put("pin", pin);
                fields.put("refCode", refCode.toString());
                fields.put("sendCount", sendCount);
                fields.put("windowStart", windowStart);
                fields.put("sentAt", now);
                otpRef.set(fields);
                SmsGateway.sendPin(phone, refCode.toString(), pin);

                Map<String, Object> result = new HashMap<>();
                result.put("status", 200);
                result.put("refCode", refCode.toString());
                result.put("sendCount", sendCount);
                return result;
            }
        });
    }

    /** {phone, pin, refCode} -> {status:200, customToken, userId} or {status:101, ...} for a wrong,
     *  expired or already used PIN ({status:103, ...} when a login phone has no user). */
    private static Task<Object> validatePin(Map<String, Object> data, final String purpose) throws FirebaseFunctionsException {
        final String phone = required(data, "phone");
        final String pin = required(data, "pin");
        final String refCode = required(data, "refCode");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        final DocumentReference otpRef = db.collection(OTP_COLLECTION).document(phone);
        final Task<DocumentSnapshot> otp = otpRef.get();
        final Task<QuerySnapshot> users = db.collection("UsersThailand").whereEqualTo("phone", phone).get();
        return Tasks.whenAll(otp, users).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                DocumentSnapshot record = otp.getResult();
                boolean valid = record.exists()
                        && purpose.equals(record.getString("purpose"))
                        && pin.equals(record.getString("pin"))
                        && refCode.equals(record.getString("refCode"))
                        && System.currentTimeMillis() - record.getLong("sentAt") <= PIN_VALID_MILLIS;
                if (!valid) {
                    return message(101, "The PIN is incorrect or has expired.",
                            "รหัส PIN ไม่ถูกต้องหรือหมดอายุแล้ว");
                }
                String uid;
                if (purpose.equals("login")) {
                    if (users.getResult().isEmpty()) {
                        return checkRegistration(purpose, false);
                    }
                    uid = users.getResult().getDocuments().get(0).getId();
                } else {
                    uid = FirebaseAuth.getInstance().getOrCreateUidForPhoneNumber(phone);
                }
                // The PIN is used up, and the phone may ask for new ones again.
                Map<String, Object> used = new HashMap<>();
                used.put("pin", "");
                used.put("refCode", "");
                used.put("sendCount", 0);
                otpRef.update(used);

                Map<String, Object> result = new HashMap<>();
                result.put("status", 200);
                result.put("customToken", FirebaseAuth.getInstance().createCustomToken(uid));
                result.put("userId", uid);
                return result;
            }
        });
    }

    private static Map<String, Object> checkRegistration(String purpose, boolean registered) {
        if (purpose.equals("login") && !registered) {
            return message(103, "This phone number is not registered.",
                    "หมายเลขโทรศัพท์นี้ยังไม่ได้ลงทะเบียน");
        }
        if (purpose.equals("register") && registered) {
            return message(103, "This phone number is already registered. Please log in.",
                    "หมายเลขโทรศัพท์นี้ลงทะเบียนแล้ว กรุณาเข้าสู่ระบบ");
        }
        return null;
    }

    // ---- points, surveys, account ----

    /** {userId, notificationId} -> {isGetPoint, currentPoints}. The first claim adds the
     *  notification's points to the user and answers isGetPoint false with the points held before;
     *  a repeated claim changes nothing and answers isGetPoint true. */
    private static Task<Object> campaignGetPoints(Map<String, Object> data) throws FirebaseFunctionsException {
        String userId = required(data, "userId");
        String notificationId = required(data, "notificationId");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        final DocumentReference userRef = db.collection("UsersThailand").document(userId);
        final DocumentReference notificationRef = db.collection("NotificationUserThailand").document(userId)
                .collection(userId).document(notificationId);
        final Task<DocumentSnapshot> user = userRef.get();
        final Task<DocumentSnapshot> notification = notificationRef.get();
        return Tasks.whenAll(user, notification).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                if (!user.getResult().exists() || !notification.getResult().exists()) {
                    throw notFound("user or notification");
                }
                Long total = user.getResult().getLong("totalPoint");
                long currentPoints = total == null ? 0 : total;
                Map<String, Object> result = new HashMap<>();
                result.put("currentPoints", currentPoints);
                if (Boolean.TRUE.equals(notification.getResult().getBoolean("isGetPoint"))) {
                    result.put("isGetPoint", true);
                    return result;
                }
                Long offered = notification.getResult().getLong("points");
                long points = offered == null ? 0 : offered;

                Map<String, Object> userUpdate = new HashMap<>();
                userUpdate.put("totalPoint", FieldValue.increment(points));
                userUpdate.put("extraPoint", FieldValue.increment(points));
                userRef.update(userUpdate);

                Date now = new Date();
                Map<String, Object> notificationUpdate = new HashMap<>();
                notificationUpdate.put("isGetPoint", true);
                notificationUpdate.put("currentPoints", currentPoints);
                notificationUpdate.put("summaryPoints", currentPoints + points);
                notificationUpdate.put("getPointDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
                notificationUpdate.put("getPointTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
                notificationRef.update(notificationUpdate);

                result.put("isGetPoint", false);
                return result;
            }
        });
    }

    /** {sendSurveyId, dealerCode, answerN, commentN, typeN, ...} -> {status:200}: adds the answers
     *  to ResultServiceSurveyThailand/{sendSurveyId} of a survey that was sent. */
    private static Task<Object> addServiceSurveyResult(final Map<String, Object> data) throws FirebaseFunctionsException {
        String sendSurveyId = required(data, "sendSurveyId");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        final Task<DocumentSnapshot> survey = db.collection("SendServiceSurveyThailand").document(sendSurveyId).get();
        final DocumentReference resultRef = db.collection("ResultServiceSurveyThailand").document(sendSurveyId);
        final Task<DocumentSnapshot> stored = resultRef.get();
        return Tasks.whenAll(survey, stored).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                if (!survey.getResult().exists()) {
                    throw notFound("survey");
                }
                Map<String, Object> fields = stored.getResult().exists()
                        ? stored.getResult().getData() : new HashMap<String, Object>();
                fields.putAll(data);
                resultRef.set(fields);
                Map<String, Object> result = new HashMap<>();
                result.put("status", 200);
                return result;
            }
        });
    }

    /** {name, lang, recentId, dealerCode} -> the download URL (String) of a picture of name (the
     *  user's initials), which becomes the avatar of the dealer's entry of chat room recentId. */
    private static Task<Object> createUserProfilePhoto(Map<String, Object> data) throws FirebaseFunctionsException {
        String name = required(data, "name");
        String lang = String.valueOf(data.get("lang"));
        final String recentId = required(data, "recentId");
        final String dealerCode = required(data, "dealerCode");

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0, 49, 69));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(lang.equals("th") ? 64 : 80);
        canvas.drawText(name, 100, 100 - (paint.descent() + paint.ascent()) / 2, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        final StorageReference photoRef = FirebaseStorage.getInstance().getReferenceFromUrl(BUCKET)
                .child("ProfilePhotoThailand/" + recentId + ".jpg");
        return photoRef.putBytes(jpeg.toByteArray())
                .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return photoRef.getDownloadUrl();
                    }
                })
                .continueWithTask(new Continuation<Uri, Task<Object>>() {
                    @Override
                    public Task<Object> then(Task<Uri> task) throws Exception {
                        final String url = task.getResult().toString();
                        return FirebaseFirestore.getInstance().collection("RecentThailand")
                                .whereEqualTo("chatRoomId", recentId).whereEqualTo("userId", dealerCode).get()
                                .continueWith(new Continuation<QuerySnapshot, Object>() {
                                    @Override
                                    public Object then(Task<QuerySnapshot> recents) throws Exception {
                                        if (recents.getResult().isEmpty()) {
                                            throw notFound("chat room");
                                        }
                                        for (DocumentSnapshot recent : recents.getResult().getDocuments()) {
                                            FirebaseFirestore.getInstance().collection("RecentThailand")
                                                    .document(recent.getId()).update("avatar", url);
                                        }
                                        return url;
                                    }
                                });
                    }
                });
    }

    /** {objectId, updatedAt} -> a String: records the request to delete the account (the user
     *  is told it will be deleted) and marks the user inactive. */
    private static Task<Object> deleteUserAccount(Map<String, Object> data) throws FirebaseFunctionsException {
        String objectId = required(data, "objectId");
        final Object updatedAt = data.get("updatedAt");
        final DocumentReference userRef = FirebaseFirestore.getInstance().collection("UsersThailand").document(objectId);
        return userRef.get().continueWith(new Continuation<DocumentSnapshot, Object>() {
            @Override
            public Object then(Task<DocumentSnapshot> task) throws Exception {
                if (!task.getResult().exists()) {
                    throw notFound("user");
                }
                Map<String, Object> update = new HashMap<>();
                update.put("active", false);
                update.put("deleteRequestedAt", updatedAt);
                update.put("updatedAt", updatedAt);
                userRef.update(update);
                return "Account deletion requested";
            }
        });
    }

    /** {userId, dealerCode, withUserDisplayName, message, type, picture, video, ...} -> the new
     *  message id (String): the dealer sends a message into its chat room with the user. */
    private static Task<Object> sendChatToUser(final Map<String, Object> data) throws FirebaseFunctionsException {
        String userId = required(data, "userId");
        final String dealerCode = required(data, "dealerCode");
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        return db.collection("RecentThailand").whereEqualTo("userId", userId)
                .whereEqualTo("withUserUserId", dealerCode).get()
                .continueWithTask(new Continuation<QuerySnapshot, Task<QuerySnapshot>>() {
                    @Override
                    public Task<QuerySnapshot> then(Task<QuerySnapshot> task) throws Exception {
                        if (task.getResult().isEmpty()) {
                            throw notFound("chat room");
                        }
                        DocumentSnapshot recent = task.getResult().getDocuments().get(0);
                        return db.collection("RecentThailand")
                                .whereEqualTo("chatRoomId", recent.getString("chatRoomId")).get();
                    }
                })
                .continueWith(new Continuation<QuerySnapshot, Object>() {
                    @Override
                    public Object then(Task<QuerySnapshot> task) {
                        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                        String text = data.get("message") == null ? "" : String.valueOf(data.get("message"));
                        String messageId = UUID.randomUUID().toString();
                        Map<String, Object> message = new HashMap<>();
                        message.put("messageId", messageId);
                        message.put("message", text);
                        message.put("senderId", dealerCode);
                        message.put("senderName", data.get("withUserDisplayName"));
                        message.put("date", now);
                        message.put("status", "delivered");
                        message.put("type", data.get("type") == null ? "text" : data.get("type"));
                        message.put("picture", data.get("picture"));
                        message.put("video", data.get("video"));
                        message.put("sendTimestamp", FieldValue.serverTimestamp());
                        message.put("senderIpAddress", "");
                        message.put("senderPushId", "");
                        message.put("isDeleted", false);
                        // Every member keeps a copy of the message, as the app's own sends do.
                        List<DocumentSnapshot> recents = task.getResult().getDocuments();
                        String chatRoomId = recents.get(0).getString("chatRoomId");
                        for (Object member : (List<?>) recents.get(0).get("members")) {
                            db.collection("MessageThailand").document(String.valueOf(member))
                                    .collection(chatRoomId).document(messageId).set(message);
                        }
                        for (DocumentSnapshot recent : recents) {
                            Map<String, Object> update = new HashMap<>();
                            update.put("lastMessage", text);
                            update.put("date", now);
                            update.put("updateTimestamp", FieldValue.serverTimestamp());
                            if (!dealerCode.equals(recent.getString("userId"))) {
                                update.put("counter", FieldValue.increment(1));
                            }
                            db.collection("RecentThailand").document(recent.getId()).update(update);
                        }
                        return messageId;
                    }
                });
    }

    // ---- helpers ----

    private static String required(Map<String, Object> data, String key) throws FirebaseFunctionsException {
        Object value = data.get(key);
        if (value == null || String.valueOf(value).isEmpty()) {
            throw new FirebaseFunctionsException("INVALID_ARGUMENT: " + key + " is required",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
        }
        return String.valueOf(value);
    }

    private static FirebaseFunctionsException notFound(String what) {
        return new FirebaseFunctionsException("NOT_FOUND: " + what, FirebaseFunctionsException.Code.NOT_FOUND, null);
    }

    private static Map<String, Object> message(int status, String messageEn, String messageTh) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        result.put("messageEn", messageEn);
        result.put("messageTh", messageTh);
        return result;
    }
}

/*
 * Collects name, e-mail, password, optional phone and avatar, checks them in validateData, then
 * runs a chain of asynchronous Firebase steps, each started from the previous step's listener:
 * register creates the auth account, uploadProfilePhoto stores the optional avatar and setUserData
 * writes the user document. Only after that write succeeds does it cache the session in
 * MyPreference, add the friend links both ways, start the chat, request the initials picture and
 * add the user to the dealer's friends array, then open ChatAppActivity. The dealer and bitmap
 * fields, set in onCreate and onActivityResult, are read along the whole chain. An avatar failure
 * is not fatal; a failed account creation or user write stops the wheel and shows a dialog.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.util.Constant;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.RecentManager;
import com.evlenor.hellosuzuki.util.ScalingUtilities;
import com.evlenor.hellosuzuki.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * E-mail registration of a user without a car, with the dealer chosen in DealerSearchActivity.
 * It creates the Firebase account, writes the user and the friend documents with the dealer and
 * opens the first chat, as RegisterPinActivity does for a car owner, stores the session and opens
 * ChatAppActivity.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Request code for the gallery picker that onActivityResult matches on.
     */
    private static final int SELECT_FILE = 0;

    EditText etFirstName, etLastName, etEmail, etPassword, etPhone, etVehicle, etChassisNumber, etDealerName;
    ImageView ivProfile;
    ProgressWheel wheel;
    /**
     * Scaled avatar, null until a picture is chosen; uploadProfilePhoto skips the upload while it
     * is null.
     */
    Bitmap bitmap;
    /**
     * Read from the serializable "dealer" extra; validateData refuses to register while it is
     * null, since setUserData reads many of its fields.
     */
    Dealer dealer;
    /**
     * Stays empty unless a "vehicle" extra is given; an empty value hides both car fields below.
     */
    String vehicle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Register));

        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etPhone = findViewById(R.id.etPhone);
        etVehicle = findViewById(R.id.etVehicle);
        etChassisNumber = findViewById(R.id.etChassisNumber);
        etDealerName = findViewById(R.id.etDealerName);
        ivProfile = findViewById(R.id.ivProfile);
        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        boolean isThai = Locale.getDefault().getLanguage().equals("th");
        dealer = (Dealer) getIntent().getSerializableExtra("dealer");
        if (dealer != null) {
            etDealerName.setText(isThai ? dealer.getName_th() : dealer.getName_en());
        }
        if (getIntent().getStringExtra("vehicle") != null) {
            vehicle = getIntent().getStringExtra("vehicle");
        }
        // Car fields show only when a car came along, as on RegisterPinActivity.
        etVehicle.setText(vehicle);
        // A missing chassisnumber extra passes null, which a TextView shows as empty text.
        etChassisNumber.setText(getIntent().getStringExtra("chassisnumber"));
        if (vehicle.isEmpty()) {
            etVehicle.setVisibility(View.GONE);
            etChassisNumber.setVisibility(View.GONE);
        }

        Button btAvatar = findViewById(R.id.btAvatar);
        btAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images content URI limits the choice to gallery
                // pictures; the answer comes back under SELECT_FILE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_FILE);
            }
        });

        TextView tvTerm1 = findViewById(R.id.tvTerm1);
        TextView tvTerm2 = findViewById(R.id.tvTerm2);
        // Only the second terms line is tappable; it opens TermsActivity on top, so this screen
        // and its entered data remain underneath.
        tvTerm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, TermsActivity.class));
            }
        });

        Button btRegister = findViewById(R.id.btRegister);
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs on every tap, and register() starts only when all checks pass.
                if (validateData()) {
                    register();
                }
            }
        });

        FontManager fontManager = new FontManager(this);
        // Thai text gets its own fonts and larger sizes, for example 22 against 16 on the register
        // button.
        if (isThai) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            btRegister.setTypeface(fontManager.getFontRegularTh());
            btRegister.setTextSize(22);
            tvTerm1.setTypeface(fontManager.getFontRegularTh());
            tvTerm1.setTextSize(15);
            tvTerm2.setTypeface(fontManager.getFontRegularTh());
            tvTerm2.setTextSize(15);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            btRegister.setTypeface(fontManager.getFontRegularEn());
            btRegister.setTextSize(16);
            tvTerm1.setTypeface(fontManager.getFontRegularEn());
            tvTerm1.setTextSize(11);
            tvTerm2.setTypeface(fontManager.getFontRegularEn());
            tvTerm2.setTextSize(11);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap picked = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The picked picture goes through ScalingUtilities with a 500 by 500 target and
                // FIT logic before it is shown and later uploaded.
                bitmap = ScalingUtilities.createScaledBitmap(picked, 500, 500, ScalingUtilities.ScalingLogic.FIT);
                ivProfile.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one is shown as a toast; for example,
     * an empty last name is reported even when the e-mail is also invalid.
     */
    private boolean validateData() {
        boolean isThai = Locale.getDefault().getLanguage().equals("th");
        String email = etEmail.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String message = null;
        if (etFirstName.getText().toString().trim().isEmpty() || etLastName.getText().toString().trim().isEmpty()) {
            message = isThai ? "กรุณากรอกชื่อและนามสกุล" : "Please enter your first name and last name.";
        } else if (email.isEmpty()) {
            message = getString(R.string.EmailEmptyWarning);
        } else if (!Utils.isValidEmail(email)) {
            message = getString(R.string.EmailIsInvalid);
        } else if (etPassword.getText().toString().isEmpty()) {
            message = getString(R.string.PasswordEmptyWarning);
        } else if (etPassword.getText().toString().length() < 6) {
            message = isThai ? "รหัสผ่านต้องมีอย่างน้อย 6 ตัวอักษร" : "The password must have at least 6 characters.";
        } else if (!phone.isEmpty() && (phone.length() != 10 || !Utils.isNumber(phone))) {
            message = getString(R.string.PhoneInvalidWarning);
        } else if (dealer == null) {
            message = getString(R.string.DealerEmptyWarning);
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void stopWheel() {
        wheel.setVisibility(View.GONE);
        wheel.stopSpinning();
    }

    /**
     * The dialog is skipped once the activity is finishing, because a callback in the chain can
     * arrive after the user has left.
     */
    private void showError(String message) {
        stopWheel();
        if (!isFinishing()) {
            Utils.alertDialog(this, message);
        }
    }

    /**
     * Starts the chain; the wheel keeps spinning until showError or the last dealer update stops
     * it.
     */
    private void register() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.createUserWithEmailAndPassword(etEmail.getText().toString().trim(), etPassword.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            // e.g. the e-mail is already used by another account
                            Exception e = task.getException();
                            showError(e != null && e.getMessage() != null ? e.getMessage() : getString(R.string.SomethingWentWrong));
                            return;
                        }
                        // After a successful creation the new account is the signed-in user, and
                        // its uid names every document and file that follows.
                        uploadProfilePhoto(mAuth.getCurrentUser().getUid());
                    }
                });
    }

    /** A chosen photo goes to ProfilePhotoThailand/{uid}.jpg; without one the avatar stays empty. */
    private void uploadProfilePhoto(final String userId) {
        if (bitmap == null) {
            setUserData(userId, "");
            return;
        }
        final StorageReference pathReference = FirebaseStorage.getInstance()
                .getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET.appspot.com")
                .child("ProfilePhotoThailand/" + userId + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The already scaled bitmap is encoded at full JPEG quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // As with the timeline post, the upload and the download-address lookup are chained so one
        // listener sees either the address or the first failure.
        pathReference.putBytes(baos.toByteArray()).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return pathReference.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // An upload or address failure is absorbed: the account already exists, so the
                // user document is still written, only with an empty avatar.
                setUserData(userId, task.isSuccessful() ? task.getResult().toString() : "");
            }
        });
    }

    /** The user document with RegisterPinActivity's fields, for a user without a car. */
    private void setUserData(final String userId, final String avatar) {
        // now has 14 digits, four for the year, then two each for month, day, 24-hour hour, minute
        // and second; the expiry dates below cut it by position.
        final String now = (String) android.text.format.DateFormat.format("yyyyMMddHHmmss", new Date());
        final SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        final String firstname = etFirstName.getText().toString().trim();
        final String lastname = etLastName.getText().toString().trim();
        final String fullname = firstname + " " + lastname;
        final String language = Locale.getDefault().getLanguage();

        final Map<String, Object> userMap = new HashMap<>();
        userMap.put("objectId", userId);
        userMap.put("email", etEmail.getText().toString().trim());
        userMap.put("firstname", firstname);
        userMap.put("lastname", lastname);
        userMap.put("fullname", fullname);
        userMap.put("username", "");
        userMap.put("phone", etPhone.getText().toString().trim());
        // The dealer's names, codes, province, region and area are copied into the user document,
        // so it holds the dealer's details directly.
        userMap.put("dealerId", dealer.getDealerId());
        userMap.put("dealerNameEn", dealer.getName_en());
        userMap.put("dealerNameTh", dealer.getName_th());
        userMap.put("licensePlate", new ArrayList<String>());
        userMap.put("language", language);
        userMap.put("lastOnline", now);
        userMap.put("dailyFirstDate", now);
        userMap.put("avatar", avatar);
        // friends starts with the dealer code alone, matching the friend documents written after
        // the user document succeeds.
        userMap.put("friends", new ArrayList<>(Arrays.asList(dealer.getDealer_code())));
        userMap.put("isOnline", false);
        userMap.put("unread", 0);
        // pushId, ipAddress, deviceId and oneSignalId come from MyPreference and become empty
        // strings when nothing was saved earlier.
        userMap.put("pushId", pref.getString("pushId", ""));
        userMap.put("createdAt", now);
        userMap.put("updatedAt", now);
        userMap.put("device", DeviceName.getDeviceName());
        userMap.put("osVersion", "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT);
        userMap.put("appVersion", "Build 6.12");
        userMap.put("ipAddress", pref.getString("ipAddress", ""));
        userMap.put("gender", "");
        userMap.put("chassisNumber", new ArrayList<String>());
        userMap.put("customerId", "");
        userMap.put("country", "Thailand");
        userMap.put("dealerCode", dealer.getDealer_code());
        userMap.put("dealerShortNameTh", dealer.getDealer_short_name_th());
        userMap.put("dealerShortNameEn", dealer.getDealer_short_name_en());
        userMap.put("dealerProvinceTh", dealer.getProvince_th());
        userMap.put("dealerProvinceEn", dealer.getProvince_en());
        userMap.put("dealerRegionTh", dealer.getRegion_th());
        userMap.put("dealerRegionEn", dealer.getRegion_en());
        userMap.put("dealerAreaId", dealer.getAreaId());
        userMap.put("dailyPoint", 0);
        userMap.put("servicePoint", 0);
        userMap.put("surveyPoint", 0);
        userMap.put("redeemPoint", 0);
        userMap.put("birthdayPoint", 0);
        userMap.put("extraPoint", 0);
        userMap.put("isSendSurvey", false);
        userMap.put("isHaveCar", false);
        // This screen asks no personal-data consent.
        userMap.put("isPDPA", false);
        userMap.put("isPdpaConsent", false);
        userMap.put("active", true);
        userMap.put("extraPointDetails", new ArrayList<Long>());
        userMap.put("rank", "");
        userMap.put("deviceId", pref.getString("deviceId", ""));
        userMap.put("oneSignalId", pref.getString("oneSignalId", ""));
        // registerPoint is the saved value when MyPreference has one, otherwise
        // Constant.vREGISTERPOINT, and it also seeds totalPoint because every other point bucket
        // starts at 0.
        long registerPoint = pref.getLong("registerPoint", Constant.vREGISTERPOINT);
        userMap.put("registerPoint", registerPoint);
        userMap.put("totalPoint", registerPoint);
        // Points expire two years on; 29 February becomes 28 February.
        String monthDate = now.substring(4, 8);
        // substring(0, 4) is the year and substring(4, 8) the month and day, so the next expiry is
        // the year plus two joined with the same month and day; a month-and-day of 0229 becomes
        // 0228 because the target year has no such day.
        int yearPlusTwo = Integer.parseInt(now.substring(0, 4)) + 2;
        userMap.put("lastPointExpiredDate", now.substring(0, 8));
        userMap.put("nextPointExpiredDate", yearPlusTwo + (monthDate.equals("0229") ? "0228" : monthDate));

        // The cached user is the document as LoginActivity caches one, without the server time.
        final String userJson = new Gson().toJson(userMap);
        userMap.put("createTimestamp", FieldValue.serverTimestamp());

        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Every later step sits inside this listener, so a failed write stops the chain here with
        // an error dialog and no session is saved.
        db.collection("UsersThailand").document(userId).set(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    showError(getString(R.string.SomethingWentWrong));
                    return;
                }
                // The same JSON goes under both currentUser and currentUserChat; apply() updates
                // the preferences in memory at once and writes them to disk in the background.
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("currentUserId", userId);
                edit.putString("userType", "user");
                edit.putString("currentUser", userJson);
                edit.putString("currentUserChat", userJson);
                edit.putBoolean("isFirstTimeRegister", true);
                edit.apply();

                String dealerCode = dealer.getDealer_code();
                Map<String, Object> userFriendsMap = new HashMap<>();
                userFriendsMap.put("friendId", dealerCode);
                userFriendsMap.put("friendNameTh", dealer.getName_th());
                userFriendsMap.put("friendNameEn", dealer.getName_en());
                userFriendsMap.put("friendAvatar", dealer.getAvatar());
                userFriendsMap.put("friendDisplayName", "");
                userFriendsMap.put("friendGroup", "");
                userFriendsMap.put("friendTimestamp", FieldValue.serverTimestamp());
                // The link is stored under UserFriendsThailand/{uid}/{uid}/{dealerCode}, with its
                // mirror under DealerFriendsThailand/{dealerCode}/{dealerCode}/{uid}; neither
                // write is awaited before the chain moves on.
                db.collection("UserFriendsThailand").document(userId).collection(userId).document(dealerCode).set(userFriendsMap);

                Map<String, Object> dealerFriendsMap = new HashMap<>();
                dealerFriendsMap.put("friendId", userId);
                dealerFriendsMap.put("friendNameTh", fullname);
                // The user gets one name for both languages, the first and last name joined by a
                // space.
                dealerFriendsMap.put("friendNameEn", fullname);
                dealerFriendsMap.put("friendAvatar", avatar);
                dealerFriendsMap.put("friendDisplayName", "");
                dealerFriendsMap.put("friendGroup", "");
                dealerFriendsMap.put("friendTimestamp", FieldValue.serverTimestamp());
                db.collection("DealerFriendsThailand").document(dealerCode).collection(dealerCode).document(userId).set(dealerFriendsMap);

                UserChat dealerChat = new UserChat(dealerCode, dealer.getName_th(), dealer.getName_en(), "", "dealer",
                        dealer.getAvatar(), "", "", dealer.getAddress_th(), dealer.getAddress_en(), dealer.getPhone_call(), "th", "");
                UserChat userChat = new UserChat(userId, fullname, fullname, "", "user", avatar, "", "", "", "",
                        etPhone.getText().toString().trim(), language, "");
                // initSuzukiChat returns the chat document id, which the profile-photo function
                // receives as recentId.
                String chatDocumentId = RecentManager.initSuzukiChat(dealerChat, userChat);
                createUserProfilePhoto(Utils.nameForProfilePhoto(firstname, lastname), chatDocumentId, dealerCode);

                // arrayUnion adds the uid only when it is absent, so a repeated update still
                // leaves a single entry.
                db.collection("DealersThailand").document(dealerCode).update("friends", FieldValue.arrayUnion(userId))
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // This listener runs on success and failure alike, so the user
                                // reaches ChatAppActivity whenever the user document was written.
                                stopWheel();
                                PushNotifications.sendPushNewUserForDealer(dealer.getDealer_code(), fullname);
                                Intent intent = new Intent(RegisterActivity.this, ChatAppActivity.class);
                                // finishAffinity removes this screen and the earlier ones in the
                                // task, so Back from the chat does not come back to registration.
                                finishAffinity();
                                startActivity(intent);
                            }
                        });
            }
        });
    }

    // FUNCTION - createUserProfilePhoto: the initials picture the dealer sees for this chat
    private void createUserProfilePhoto(String name, String chatDocumentId, String dealerCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        // Any character outside A to Z and a to z, a space or a Thai letter included, makes lang
        // th; for example "Ab" gives en and "A B" gives th.
        data.put("lang", name.matches("^[a-zA-Z]+$") ? "en" : "th");
        data.put("recentId", chatDocumentId);
        data.put("dealerCode", dealerCode);
        // The callable is sent with no listener, so registration carries on whatever its outcome.
        FirebaseFunctions.getInstance(Constant.cFUNCTIONSREGION).getHttpsCallable("createUserProfilePhoto").call(data);
    }
}

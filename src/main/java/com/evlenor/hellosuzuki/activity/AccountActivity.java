/*
 * Shows the signed-in account from the cached "currentUser" JSON in the "MyPreference"
 * preferences, and lets a "user"-type account save a new profile photo and one contact field.
 * onCreate fills the views and, only for userType "user", wires the photo picker and Update.
 * onActivityResult keeps the picked photo, scaled, in the bitmap field. update checks both fields,
 * uploads that bitmap to Firebase Storage when there is one, and hands its download URL to
 * saveUser. saveUser writes UsersThailand, merges the same map into the cache and closes the
 * screen; the wheel spins from update until one of the write paths ends.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.ScalingUtilities;
import com.evlenor.hellosuzuki.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The signed-in account from the cached "currentUser". A user can change the profile photo and
 * the contact field that is not the log-in (the e-mail of a car owner, who logs in by phone; the
 * phone of a user without a car, who logs in by e-mail); Update saves them to UsersThailand and
 * the cache. Dealer and smt accounts are shown read-only.
 */
public class AccountActivity extends AppCompatActivity {

    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int SELECT_FILE = 0;

    ImageView ivProfile;
    EditText etEmail, etPhone;
    ProgressWheel wheel;
    /**
     * Stays null until a photo is picked and scaled; update reads null as "no new photo" and skips
     * the Storage upload.
     */
    Bitmap bitmap;
    /**
     * Parsed once in onCreate; its objectId names both the Firestore document that saveUser
     * updates and the Storage file that update uploads.
     */
    User user;
    /**
     * Chooses the editable field in onCreate and the field that saveUser writes: e-mail when true,
     * phone when false.
     */
    boolean isHaveCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // isThai chooses the toolbar title, which language the dealer name is in, the expiry date
        // format and the fonts below.
        boolean isThai = Locale.getDefault().getLanguage().equals("th");
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(isThai ? "บัญชีผู้ใช้" : "Account Settings");

        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType", "");
        // An empty cache falls back to "{}", so every getter may return null; getHaveCar returns a
        // Boolean, and null is read as false.
        user = new User(pref.getString("currentUser", "{}"));
        isHaveCar = user.getHaveCar() != null && user.getHaveCar();

        ivProfile = findViewById(R.id.ivProfile);
        Button btAvatar = findViewById(R.id.btAvatar);
        TextView tvName = findViewById(R.id.tvName);
        TextView tvPoint = findViewById(R.id.tvPoint);
        TextView tvRow2 = findViewById(R.id.tvRow2);
        TextView tvRow3 = findViewById(R.id.tvRow3);
        etEmail = findViewById(R.id.etEmail);
        EditText etPassword = findViewById(R.id.etPassword);
        etPhone = findViewById(R.id.etPhone);
        Button btUpdate = findViewById(R.id.btUpdate);
        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);
        // The password is changed through "Forgot password" on the log-in screen, not here.
        etPassword.setVisibility(View.GONE);

        if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            Glide.with(this).load(user.getAvatar()).into(ivProfile);
        }
        String dealerName = isThai ? user.getDealerNameTh() : user.getDealerNameEn();
        // Dealer and smt documents have no fullname: their own name is the dealer name.
        tvName.setText(user.getFullname() != null ? user.getFullname() : dealerName);
        etEmail.setText(user.getEmail());
        etPhone.setText(user.getPhone());

        // Only accounts of type "user" get points, the dealer row, the expiry row and the two
        // buttons. Any other type, including the empty default, takes the read-only branch.
        if (userType.equals("user")) {
            // A missing total counts as 0. The pattern groups every three digits, so 1234567 shows
            // as "1,234,567" in a locale that groups with commas.
            String strUserPoint = new DecimalFormat("#,###,###").format(user.getTotalPoint() == null ? 0 : user.getTotalPoint());
            tvPoint.setText(String.format(getString(R.string.UserPointsFormat), strUserPoint));
            tvRow2.setText(dealerName);
            String nextExpired = user.getNextPointExpiredDate();
            // "100000" is appended to the stored value before Utils.stringToDate parses it. A null
            // or empty value, or a null parse result, hides the expiry row.
            Date expireDate = nextExpired == null || nextExpired.isEmpty() ? null : Utils.stringToDate(nextExpired + "100000");
            if (expireDate != null) {
                // Thai uses displayExpireDateTh with a th_TH locale; every other language uses
                // displayExpireDate with en_US.
                String expireDateStr = isThai ? Utils.displayExpireDateTh(expireDate, new Locale("th", "TH"))
                        : Utils.displayExpireDate(expireDate, new Locale("en", "US"));
                tvRow3.setText(String.format(getString(R.string.ExpirePoint), expireDateStr));
            } else {
                tvRow3.setVisibility(View.GONE);
            }
            // The log-in of each kind of user stays as it is.
            if (isHaveCar) {
                etPhone.setEnabled(false);
            } else {
                etEmail.setEnabled(false);
            }

            btAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks from the external image collection through a chooser; the result comes
                    // back to onActivityResult under SELECT_FILE.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.SelectImage)), SELECT_FILE);
                }
            });
            btUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update();
                }
            });
        } else {
            // In read-only mode both fields are disabled and both buttons are hidden, so neither
            // update nor the picker can be reached.
            tvPoint.setVisibility(View.GONE);
            tvRow2.setVisibility(View.GONE);
            tvRow3.setVisibility(View.GONE);
            btAvatar.setVisibility(View.GONE);
            btUpdate.setVisibility(View.GONE);
            etEmail.setEnabled(false);
            etPhone.setEnabled(false);
        }

        // Only the title, the name, the three rows and Update get app fonts; the edit fields keep
        // the layout's typeface.
        FontManager fontManager = new FontManager(this);
        if (isThai) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            tvName.setTypeface(fontManager.getFontBoldTh());
            tvPoint.setTypeface(fontManager.getFontRegularTh());
            tvRow2.setTypeface(fontManager.getFontRegularTh());
            tvRow3.setTypeface(fontManager.getFontRegularTh());
            btUpdate.setTypeface(fontManager.getFontRegularTh());
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            tvName.setTypeface(fontManager.getFontBoldEn());
            tvPoint.setTypeface(fontManager.getFontRegularEn());
            tvRow2.setTypeface(fontManager.getFontRegularEn());
            tvRow3.setTypeface(fontManager.getFontRegularEn());
            btUpdate.setTypeface(fontManager.getFontRegularEn());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick that carries a content Uri. A cancelled pick keeps any
        // bitmap picked earlier.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // A failure while decoding or scaling is only logged; bitmap and the image view
                // keep their earlier state.
                Bitmap picked = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // Scaled with FIT into a 500 by 500 box, which limits the size of the JPEG that
                // update uploads.
                bitmap = ScalingUtilities.createScaledBitmap(picked, 500, 500, ScalingUtilities.ScalingLogic.FIT);
                ivProfile.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void update() {
        // Both values are trimmed. Empty values pass the checks and are saved as empty strings.
        final String email = etEmail.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        // Both fields are checked even when one of them is disabled, although saveUser writes only
        // one of them.
        if (!email.isEmpty() && !Utils.isValidEmail(email)) {
            Toast.makeText(this, getString(R.string.EmailIsInvalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty phone must be exactly 10 characters that Utils.isNumber accepts: a ten-digit
        // entry passes, and nine digits or a dash fails.
        if (!phone.isEmpty() && (phone.length() != 10 || !Utils.isNumber(phone))) {
            Toast.makeText(this, getString(R.string.PhoneInvalidWarning), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each path that starts here ends in stopWheel, either directly or through saveUser's
        // completion.
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        // With no new photo, the upload is skipped and saveUser leaves "avatar" out of the update.
        if (bitmap == null) {
            saveUser(email, phone, null);
            return;
        }
        // The file is named by objectId under ProfilePhotoThailand, so each new upload replaces
        // the earlier photo at the same path.
        final StorageReference pathReference = FirebaseStorage.getInstance()
                .getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET.appspot.com")
                .child("ProfilePhotoThailand/" + user.getObjectId() + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The scaled bitmap is compressed as a JPEG at quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Rethrowing an upload failure makes the chained download-URL task fail as well, so the
        // listener below handles a single failure case.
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
                if (task.isSuccessful()) {
                    // The download URL string becomes the "avatar" value that saveUser writes.
                    saveUser(email, phone, task.getResult().toString());
                } else {
                    stopWheel();
                    Utils.alertDialog(AccountActivity.this, getString(R.string.SomethingWentWrong));
                }
            }
        });
    }

    private void saveUser(final String email, final String phone, final String avatar) {
        final Map<String, Object> map = new HashMap<>();
        // Only the field that is not the log-in is written: e-mail for a car owner, phone
        // otherwise. This matches the field that onCreate left enabled.
        if (isHaveCar) {
            map.put("email", email);
        } else {
            map.put("phone", phone);
        }
        if (avatar != null) {
            map.put("avatar", avatar);
        }
        // The timestamp uses the yyyyMMddHHmmss pattern in the device's time zone.
        map.put("updatedAt", (String) DateFormat.format("yyyyMMddHHmmss", new Date()));

        // Firestore's update fails when the document does not exist. On any failure the wheel
        // stops, an alert shows and the screen stays open.
        FirebaseFirestore.getInstance().collection("UsersThailand").document(user.getObjectId()).update(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        stopWheel();
                        if (!task.isSuccessful()) {
                            Utils.alertDialog(AccountActivity.this, getString(R.string.SomethingWentWrong));
                            return;
                        }
                        // The changed fields are written into the cached user; the rest stays.
                        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        try {
                            // updatedAt, and avatar when present, reach the cache too. If the
                            // cached string cannot be parsed, the error is only logged.
                            JSONObject cached = new JSONObject(pref.getString("currentUser", "{}"));
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                cached.put(entry.getKey(), entry.getValue());
                            }
                            pref.edit().putString("currentUser", cached.toString()).apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes after a successful write even when the cache could not be
                        // patched.
                        finish();
                    }
                });
    }

    /**
     * Called from the upload-failure branch and from saveUser's completion.
     */
    private void stopWheel() {
        wheel.setVisibility(View.GONE);
        wheel.stopSpinning();
    }
}

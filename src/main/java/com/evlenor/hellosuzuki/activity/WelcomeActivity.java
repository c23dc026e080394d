/*
 * Entry screen where the user picks register or log in, and on the way records ids and remote
 * settings in the "MyPreference" shared preferences. onCreate stores the OneSignal push and user
 * ids when the user has opted in, and stores the Firebase installation id in the background. It
 * styles the toolbar and buttons by language, and wires both buttons to MemberTypeActivity with
 * matching isRegister/isLogin flags, written to preferences and to the intent. onResume clears the
 * OTP block start time unless a block is active, then starts two Firestore reads: one may show an
 * update dialog, the other caches the block duration.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.AppVersion;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        Utils.setLanguage(this);

        // Ids are refreshed only while the push subscription is opted in; otherwise any previously
        // stored pushId and oneSignalId stay as they were.
        if (OneSignal.getUser().getPushSubscription().getOptedIn()) {
            String onesignalPushId = OneSignal.getUser().getPushSubscription().getId();
            String onesignalIdInUser = OneSignal.getUser().getOnesignalId();

            SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = sharedPreferences.edit();

            // An empty id is still written, so it overwrites any earlier stored id with the empty
            // string instead of keeping it.
            if (!onesignalPushId.isEmpty()) {
                editor3.putString("pushId", onesignalPushId);
            } else {
                editor3.putString("pushId", "");
            }

            if (!onesignalIdInUser.isEmpty()) {
                editor3.putString("oneSignalId", onesignalIdInUser);
            } else {
                editor3.putString("oneSignalId", "");
            }

            editor3.apply();
        }

        // The installation id arrives in a callback after onCreate has returned, so code reading
        // "deviceId" straight away may still see the previous value or none; a failed task stores
        // nothing.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task<String> task) {
                if (task.isSuccessful()) {
                    // Get Installation ID
                    String deviceId = task.getResult();

                    SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("deviceId", deviceId);
                    editor.apply();
                }
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout's own tv_toolbar_title shows the title, so the action bar's built-in title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Welcome));

        Button btRegister = findViewById(R.id.register_btn);
        Button btLogIn = findViewById(R.id.login_btn);

        // Thai uses the Thai fonts at larger sizes (22 for buttons, 24 for the title) and other
        // languages use 16 and 20; setTextSize takes scaled pixels. A null transformation method
        // removes any all-caps styling of the button labels.
        if(Locale.getDefault().getLanguage().equals("th")) {

            FontManager fontManager = new FontManager(this);

            btRegister.setTransformationMethod(null);
            btRegister.setTypeface(fontManager.getFontRegularTh());
            btRegister.setTextSize(22);

            btLogIn.setTransformationMethod(null);
            btLogIn.setTypeface(fontManager.getFontRegularTh());
            btLogIn.setTextSize(22);

            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);

        } else {
            FontManager fontManager = new FontManager(this);

            btRegister.setTransformationMethod(null);
            btRegister.setTypeface(fontManager.getFontRegularEn());
            btRegister.setTextSize(16);

            btLogIn.setTransformationMethod(null);
            btLogIn.setTypeface(fontManager.getFontRegularEn());
            btLogIn.setTextSize(16);

            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
        }

        String currentTime = (String) DateFormat.format("yyyyMMddHHmmss", new Date());

        java.util.Locale l = new Locale("en", "US");
        java.util.Locale l2 = Locale.US;
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMddHHmmss", l2);
        newFormat.format(new Date());

        // Register and login differ only in the two flags: both open MemberTypeActivity, and each
        // writes the same pair of values to preferences and to the intent extras.
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isRegister", true);
                editor.putBoolean("isLogin", false);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // flags are already visible when the next screen starts.
                editor.apply();

                Intent intent = new Intent(WelcomeActivity.this, MemberTypeActivity.class);
                intent.putExtra("isRegister", true);
                intent.putExtra("isLogin", false);
                startActivity(intent);
            }
        });


        btLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isRegister", false);
                editor.putBoolean("isLogin", true);
                editor.apply();

                Intent intent = new Intent(WelcomeActivity.this, MemberTypeActivity.class);
                intent.putExtra("isRegister", false);
                intent.putExtra("isLogin", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on every return to this screen, so the OTP reset, version check and block-time refresh
     * repeat each time, not only at launch.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Keep an active OTP block; otherwise clear the blocking start time
        boolean isOtpBlocked = sharedPreferences.getBoolean("isOtpBlocked", false);
        // Writing true back when already true changes nothing; the effective work is the else
        // branch, which sets startBlockingTime to "" whenever no block is flagged.
        if (isOtpBlocked) {
            editor.putBoolean("isOtpBlocked", true);
        } else {
            editor.putBoolean("isOtpBlocked", false);
            editor.putString("startBlockingTime", "");
        }

        editor.apply();


        // Both calls only start Firestore reads and return at once; their results arrive later in
        // callbacks, in no fixed order.
        getAppVersion();
        getTimeToBlocked();
    }

    /**
     * Reads the "Android" document of "AppVersionThailand", turns its fields into JSON with Gson
     * so AppVersion can parse them, and shows an update dialog when the published version is newer
     * than "6.12" and its display flag is set. A failed read or missing document shows nothing.
     */
    private void getAppVersion() {
        String appName = "AppVersionThailand";

        DocumentReference docRef = FirebaseFirestore.getInstance().collection(appName).document("Android");
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        String jsonString = new Gson().toJson(document.getData());
                        AppVersion appVersion = new AppVersion(jsonString);

                        // Versions compare part by part: a published "6.9" is older than 6.12.
                        // A non-numeric version string throws NumberFormatException.
                        if (Utils.compareVersions("6.12", appVersion.getAppVersion()) < 0 && appVersion.getDisplay()) {
                            String title;
                            String detail;

                            if(Locale.getDefault().getLanguage().equals("th")) {
                                title = appVersion.getTitleTh();
                                detail = appVersion.getDetailTh();
                            } else {
                                title = appVersion.getTitleEn();
                                detail = appVersion.getDetailEn();
                            }


                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(WelcomeActivity.this);
                            alertDialog.setTitle(title);
                            alertDialog.setMessage(detail);

                            // With force set, back and outside taps cannot close the dialog and no
                            // Cancel button is added; tapping Update still closes it, but onResume
                            // repeats the check on return, so it is shown again while the remote
                            // document still asks for it.
                            if (appVersion.getForce()) {
                                alertDialog.setCancelable(false);
                            } else {
                                alertDialog.setCancelable(true);
                            }

                            alertDialog.setPositiveButton(R.string.UpdateAppVersion, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(appVersion.getLink()));
                                    startActivity(intent);
                                }
                            });

                            if (!appVersion.getForce()) {
                                alertDialog.setNegativeButton(R.string.Cancel, null);
                            }

                            AlertDialog alertDialog1 = alertDialog.create();
                            // The read can finish after the user has left; the dialog is shown
                            // only while the activity is not finishing, so it is never attached to
                            // a closing window.
                            if (!isFinishing()) {
                                alertDialog1.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the remote timeToBlocked number into preferences as a long under the same key; a
     * failed read or missing document keeps the cached value.
     */
    private void getTimeToBlocked() {
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("VariableThailand").document("timeToBlocked");
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // getLong returns null when the field is absent or not a number, and
                        // requireNonNull then throws inside the callback.
                        long timeToBlocked = Objects.requireNonNull(document.getLong("timeToBlocked"));

                        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putLong("timeToBlocked", timeToBlocked);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Shows a title-less dialog that cannot be cancelled, with a transparent window background so
     * only the popup_point layout's own drawing is visible; OK is its only exit and follows the
     * same login path as the login button.
     */
    public void displayPopup(){
        Dialog popupWindow = new Dialog(this);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setCancelable(false);

        popupWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setContentView(R.layout.popup_point);

        TextView tvPopupTitle = popupWindow.findViewById(R.id.tvTitle);
        tvPopupTitle.setText(getString(R.string.Warning));

        TextView tvPopupDescription = popupWindow.findViewById(R.id.tvDescription);
        tvPopupDescription.setText(getString(R.string.RegisterVersion2Warning));

        Button btOK = popupWindow.findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog is closed before the next activity starts, so it does not stay
                // attached to this screen.
                popupWindow.dismiss();

                SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isRegister", false);
                editor.putBoolean("isLogin", true);
                editor.apply();

                Intent intent = new Intent(WelcomeActivity.this, MemberTypeActivity.class);
                intent.putExtra("isRegister", false);
                intent.putExtra("isLogin", true);
                startActivity(intent);
            }
        });

        popupWindow.show();
    }
}

/*
 * Shows a congratulation screen for service points the user has received, with an animated gift
 * box and a button that opens the chat screen. The points line is first built from a
 * NotificationMessage passed in the launching Intent. If a positive "points" value is stored in
 * the "MyPreference" shared preferences, that value then replaces the line, and the key is removed
 * afterwards. On each resume, a notification id left in the same preferences marks the matching
 * Firestore notification as read, and the notification keys are cleared so a later resume does not
 * repeat the update.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

public class NotiServicePointsActivity extends AppCompatActivity {

    TextView tvTitle, tvDetails;
    ImageView giftBoxAnimate;
    Button btPrivilege;
    NotificationMessage notificationMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_service_points);

        Utils.setLanguage(this);

        // Create the toolbar
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // The built-in title is hidden so that only the custom tv_toolbar_title view shows a
        // title; requireNonNull turns a missing action bar into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Rewards));

        FontManager fontManager = new FontManager(this);
        // The language is read once from the default locale and drives both the font choices and
        // the text of the points line; any language other than "th" takes the English branch.
        String language = Locale.getDefault().getLanguage();
        if(language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24f);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20f);
        }

        // Layout
        tvTitle = findViewById(R.id.tvTitle);
        tvDetails = findViewById(R.id.tvDetails);
        giftBoxAnimate = findViewById(R.id.giftBoxAnimate);
        btPrivilege = findViewById(R.id.btPrivilege);

        if(language.equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(25f);
            tvDetails.setTypeface(fontManager.getFontBoldTh());
            tvDetails.setTextSize(25f);
            // Clearing the transformation method drops any text transformation the button style
            // applies, so the label keeps its own letter case.
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularTh());
            btPrivilege.setTextSize(19f);
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(22f);
            tvDetails.setTypeface(fontManager.getFontBoldEn());
            tvDetails.setTextSize(22f);
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularEn());
            btPrivilege.setTextSize(15f);
        }

        tvTitle.setText(getString(R.string.RewardCongratulations));

        if(getIntent().hasExtra("notificationMessage")) {
            notificationMessage = (NotificationMessage) getIntent().getSerializableExtra("notificationMessage");
            // The grouping pattern formats 1234567 as "1,234,567" and 500 as "500"; the separator
            // symbols follow the default locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
            String points = decimalFormat.format(notificationMessage.getPoints());
            String detailsHtml = "<font color=#003145>You receive the service<br />point</font><font color=#E50012> " + points + " points</font>";
            if(language.equals("th")) {
                detailsHtml = "<font color=#003145>คุณได้รับคะแนนจากการ<br />เข้ารับบริการ</font><font color=#E50012> " + points + " คะแนน</font>";
            }

            // The overload that takes FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older
            // devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvDetails.setText(Html.fromHtml(detailsHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvDetails.setText(Html.fromHtml(detailsHtml), TextView.BufferType.SPANNABLE);
            }
        }

        // This block runs after the Intent block, so a positive stored value overrides the
        // Intent's points text; 0 or a missing key leaves that text as it is.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", 0);
        long points = sharedPreferences.getLong("points", 0);
        if(points > 0) {
            // Points stored in preferences are shown once, then cleared
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
            String points1 = decimalFormat.format(points);
            String detailsHtml = "<font color=#003145>You receive the service<br />point</font><font color=#E50012> " + points1 + " points</font>";
            if(language.equals("th")) {
                detailsHtml = "<font color=#003145>คุณได้รับคะแนนจากการ<br />เข้ารับบริการ</font><font color=#E50012> " + points1 + " คะแนน</font>";
            }

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvDetails.setText(Html.fromHtml(detailsHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvDetails.setText(Html.fromHtml(detailsHtml), TextView.BufferType.SPANNABLE);
            }

            // Removing the key makes the override one-shot, so a later launch without a fresh
            // value falls back to the Intent's points; apply writes asynchronously.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("points");
            editor.apply();
        }

        btPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "comeFrom" is written to preferences before the launch and tags this screen as
                // the origin of the navigation.
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("comeFrom", "NotiCenterServicePoints");
                editor.apply();

                Intent intent = new Intent(NotiServicePointsActivity.this, ChatAppActivity.class);
                // setFlags replaces any flags already set, and addFlags then adds NEW_TASK. With
                // CLEAR_TOP, an existing ChatAppActivity in the task is brought forward and the
                // activities above it are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Glide is given the application context, so this load is tied to the application's
        // lifecycle rather than to this activity's.
        Glide.with(getApplicationContext())
                .load(R.drawable.gifservicepoints)
                .into(giftBoxAnimate);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An empty or missing id skips the Firestore write, so resuming without a pending
        // notification changes nothing remotely.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", 0);
        String notificationId = sharedPreferences.getString("notificationId", "");
        if(!notificationId.isEmpty()) {
            String currentUserId = sharedPreferences.getString("currentUserId", "");
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // The document path uses the current user id twice, as a document and as the
            // subcollection under it: NotificationUserThailand/{userId}/{userId}/{notificationId}.
            DocumentReference docRef = db.collection("NotificationUserThailand").document(currentUserId)
                    .collection(currentUserId).document(notificationId);

            // The returned Task is not observed, so the screen neither waits for the write nor
            // reacts to its outcome.
            docRef.update("isRead", true);
        }

        // Each key ends up removed. Clearing notificationId stops the next onResume from marking
        // the same notification again.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notificationId", "");
        editor.putString("notiType", "");
        editor.putString("vinNumber", "");

        editor.remove("notificationId");
        editor.remove("notiType");
        editor.remove("vinNumber");
        editor.apply();
    }
}

/*
 * Shows a reward screen telling the user they received 1,000 booking points, with an animated gift
 * image. Text, fonts and sizes follow the device language. The button records
 * "NotiCenterBookingPoints" under the "comeFrom" preference and opens ChatAppActivity. On each
 * resume, any pending notificationId in "MyPreference" is marked read in Firestore and the
 * notification keys are then blanked, so the read update runs once per notification.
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
import com.google.firebase.firestore.FirebaseFirestore;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;
import java.util.Objects;

public class NotiBookingPointsActivity extends AppCompatActivity {

    TextView tvTitle, tvDetails;
    ImageView giftBoxAnimate;
    Button btPrivilege;
    /**
     * Read again from preferences on every resume; it is empty once the keys have been blanked.
     */
    String notificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_booking_points);

        // Set language
        Utils.setLanguage(this);

        //Set custom Toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        //Set title in the Toolbar
        TextView tv_toolbar_title = (TextView)findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.Rewards));

        FontManager fontManager = new FontManager(this);
        // Read after Utils.setLanguage has run; "th" selects Thai bold fonts at larger sizes, and
        // any other language gets the English fonts.
        String currentLanguage = Locale.getDefault().getLanguage();
        if(currentLanguage.equals("th")){
            tv_toolbar_title.setTypeface(fontManager.getFontBoldTh());
            tv_toolbar_title.setTextSize(24);
        }else{
            tv_toolbar_title.setTypeface(fontManager.getFontBoldEn());
            tv_toolbar_title.setTextSize(20);
        }

        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvDetails = (TextView)findViewById(R.id.tvDetails);
        giftBoxAnimate = (ImageView) findViewById(R.id.giftBoxAnimate);
        btPrivilege = (Button)findViewById(R.id.btPrivilege);

        // Two coloured font spans with a line break; Html.fromHtml turns them into styled text,
        // and the point amount is written into the markup itself.
        String details = "";

        if(Locale.getDefault().getLanguage().equals("th")){
            details = "<font color=#003145>คุณได้รับคะแนนพิเศษ สำหรับการ<br />จองนัดหมาย</font><font color=#E50012> 1,000 คะแนน</font>";
        }else{
            details = "<font color=#003145>You receive the booking<br />point</font><font color=#E50012> 1,000 points</font>";
        }

        // API 24 added the fromHtml overload that takes flags; 0 is FROM_HTML_MODE_LEGACY, which
        // gives the same result as the older single-argument call.
        if (Build.VERSION.SDK_INT >= 24) {
            tvDetails.setText(Html.fromHtml(details, 0));
        } else {
            tvDetails.setText(Html.fromHtml(details),  TextView.BufferType.SPANNABLE);
        }

        if(currentLanguage.equals("th")){
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(25);

            tvDetails.setTypeface(fontManager.getFontBoldTh());
            tvDetails.setTextSize(25);

            // A null transformation method stops the button from showing its label in all caps.
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularTh());
            btPrivilege.setTextSize(19);
        }else{
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(22);

            tvDetails.setTypeface(fontManager.getFontBoldEn());
            tvDetails.setTextSize(22);

            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularEn());
            btPrivilege.setTextSize(15);
        }

        tvTitle.setText(getString(R.string.RewardCongratulations));

        btPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes to disk asynchronously, but the in-memory value is visible at once
                // to later reads of the same preferences, so the next screen sees it.
                SharedPreferences sp = getSharedPreferences("MyPreference", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("comeFrom", "NotiCenterBookingPoints");
                editor.apply();

                Intent intent = new Intent(NotiBookingPointsActivity.this, ChatAppActivity.class);
                // setFlags replaces any flags and addFlags then adds NEW_TASK; with CLEAR_TOP, an
                // existing ChatAppActivity is reused and the activities above it are finished.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Glide plays the GIF resource in the ImageView; using the application context ties the
        // request to the app's lifecycle rather than this activity's.
        Glide
                .with(getApplicationContext())
                .load(R.drawable.gif1000points)
                .into(giftBoxAnimate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("MyPreference", 0);
        notificationId = sp.getString("notificationId", "");

        // Updates isRead on NotificationUserThailand/{userId}/{userId}/{notificationId}. The
        // update is fire-and-forget: no listener reports a failure.
        if(!notificationId.isEmpty()){
            String currentUserId = sp.getString("currentUserId", "");
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("NotificationUserThailand").document(currentUserId)
                    .collection(currentUserId).document(notificationId).update("isRead", true);
        }

        // A SharedPreferences editor applies all removals before its puts, so these keys end up
        // holding empty strings. Readers that use an empty default therefore see them as absent,
        // and the next resume skips the Firestore update.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("notificationId", "");
        editor.putString("notiType", "");
        editor.putString("vinNumber", "");
        editor.remove("notificationId");
        editor.remove("notiType");
        editor.remove("vinNumber");
        editor.apply();
    }
}

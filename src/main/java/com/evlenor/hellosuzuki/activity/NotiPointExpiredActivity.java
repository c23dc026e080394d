/*
 * Tells the user when their points next expire, taking the date from the "nextPointExpiredDate"
 * intent extra and formatting it for the Thai or English locale. When that extra is present, it
 * also marks the opening notification read in Firestore and blanks its preference keys. The
 * privilege button returns RESULT_CODE_PRIVILEGE to the starting activity and closes this screen.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.FirebaseFirestore;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class NotiPointExpiredActivity extends AppCompatActivity {

    private static final int RESULT_CODE_PRIVILEGE = 91;

    /**
     * Raw date string from the intent, kept before parsing and formatting.
     */
    String  nextPointExpiredDate;

    TextView tvLine1, tvLine2, tvLine3;
    Button btPrivilege;
    ImageView iconImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_point_expired);
        Utils.setLanguage(this);

        //Customize toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.PointExpired));
        
        tvLine1 = findViewById(R.id.tvLine1);
        tvLine2 = findViewById(R.id.tvLine2);
        tvLine3 = findViewById(R.id.tvLine3);
        btPrivilege = findViewById(R.id.btPrivilege);

        FontManager fontManager = new FontManager(this);
        // The Thai locale gets Thai fonts and larger text; the middle line holding the date uses
        // the bold face in both languages.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            tvLine1.setTypeface(fontManager.getFontRegularTh());
            tvLine1.setTextSize(22);
            tvLine2.setTypeface(fontManager.getFontBoldTh());
            tvLine2.setTextSize(26);
            tvLine3.setTypeface(fontManager.getFontRegularTh());
            tvLine3.setTextSize(20);
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularTh());
            btPrivilege.setTextSize(19);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            tvLine1.setTypeface(fontManager.getFontRegularEn());
            tvLine1.setTextSize(18);
            tvLine2.setTypeface(fontManager.getFontBoldEn());
            tvLine2.setTextSize(20);
            tvLine3.setTypeface(fontManager.getFontRegularEn());
            tvLine3.setTextSize(16);
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularEn());
            btPrivilege.setTextSize(15);
        }

        // Without this extra, the three lines keep the layout's default texts and preferences are
        // left untouched.
        if(getIntent().hasExtra("nextPointExpiredDate")) {
            nextPointExpiredDate = getIntent().getStringExtra("nextPointExpiredDate");

            String mNextPointExpiredDate = "";
            Log.e("AAA", "nextExp1:"+nextPointExpiredDate);
            // The extra is suffixed with "000000" before Utils.stringToDate parses it; the two log
            // calls record the raw string and the parsed Date.
            Date nextExpired = Utils.stringToDate(nextPointExpiredDate + "000000");
            Log.e("AAA", "nextExp2:"+nextExpired);
            // Thai uses displayExpireDateTh with a th_TH locale; every other language uses
            // displayExpireDate with en_US.
            if(Locale.getDefault().getLanguage().equals("th")) {
                mNextPointExpiredDate = Utils.displayExpireDateTh(nextExpired, new Locale("th", "TH"));
            } else {
                mNextPointExpiredDate = Utils.displayExpireDate(nextExpired, new Locale("en", "US"));
            }

            tvLine1.setText(getString(R.string.PointExpiredDetail1));
            tvLine2.setText(mNextPointExpiredDate);
            tvLine3.setText(getString(R.string.PointExpiredDetail2));

            SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            String mCurrentUserId = prefs.getString("currentUserId", "");
            String mNotificationId = prefs.getString("notificationId", "");
            // The read flag is set only when a notification id was saved; the document path is
            // NotificationUserThailand/{userId}/{userId}/{notificationId}.
            if(mNotificationId.length() > 0) {
                FirebaseFirestore.getInstance().collection("NotificationUserThailand")
                        .document(mCurrentUserId)
                        .collection(mCurrentUserId)
                        .document(mNotificationId)
                        .update("isRead", true);
            }

            // Keys are set to "" rather than removed, so a later length check like the one above
            // treats them as empty.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("nextPointExpiredDate", "");
            editor.putString("notificationId", "");
            editor.apply();
        }

        btPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The result is set before finish so that it is delivered to the starting
                // activity.
                setPrivilegeResult();
                finish();
            }
        });
    }

    /**
     * Sets result code RESULT_CODE_PRIVILEGE (91), not RESULT_OK, with an empty intent, so
     * callers must compare against 91. When this activity is embedded in a parent, the result is
     * set on the parent instead.
     */
    private void setPrivilegeResult(){

        Intent returnIntent = new Intent();

        if(getParent()==null){
            Log.e("AAA", "btPrivilege Pressed 2");
            setResult(RESULT_CODE_PRIVILEGE, returnIntent);
        }else{
            Log.e("AAA", "btPrivilege Pressed 3");
            getParent().setResult(RESULT_CODE_PRIVILEGE, returnIntent);
        }
    }
}

/*
 * Shows the first instruction screen of the chassis-number scan and opens IntroSecondActivity when
 * Next is tapped. The vehicle, isRegister and isLogin extras are read once in onCreate, kept in
 * fields and copied unchanged into the next intent. The device's default language picks the fonts
 * and text sizes.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

public class IntroFirstActivity extends AppCompatActivity {

    TextView tvScanTitle, tvScanStep11;
    Button btNext;
    String vehicle = "";
    Boolean isRegister = false;
    Boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_first);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // The built-in title is hidden because the screen's title is shown by the tv_toolbar_title
        // view set just below.
        ab.setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(getString(R.string.ChassisNumberScan));

        tvScanTitle = findViewById(R.id.tvScanTitle);
        tvScanTitle.setText(getString(R.string.ScanTitle));

        tvScanStep11 = findViewById(R.id.tvScanStep11);
        tvScanStep11.setText(getString(R.string.ScanStep11));

        // If the caller sends no vehicle extra, the text "No Value" is stored and passed on in its
        // place.
        if (getIntent().hasExtra("vehicle")){
            vehicle = getIntent().getStringExtra("vehicle");
        } else {
            vehicle = "No Value";
        }

        // A missing flag ends up false in both branches, because getBooleanExtra also defaults to
        // false.
        if (getIntent().hasExtra("isRegister")){
            isRegister = getIntent().getBooleanExtra("isRegister", false);
        } else {
            isRegister = false;
        }

        if (getIntent().hasExtra("isLogin")){
            isLogin = getIntent().getBooleanExtra("isLogin", false);
        } else {
            isLogin = false;
        }

        btNext = findViewById(R.id.btNext);
        // Each tap starts a new IntroSecondActivity, but this screen is not finished, so Back
        // returns to it.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroFirstActivity.this, IntroSecondActivity.class);
                intent.putExtra("vehicle", vehicle);
                intent.putExtra("isRegister", isRegister);
                intent.putExtra("isLogin", isLogin);
                startActivity(intent);
            }
        });

        FontManager fontManager = new FontManager(this);
        String lang = Locale.getDefault().getLanguage();
        // Only the exact code "th" selects the Thai fonts, and every other language uses the
        // English set. Thai text is set 4 sp larger: title 24 against 20, body 22 against 18.
        if (lang.equals("th")) {

            title.setTypeface(fontManager.getFontBoldTh());
            title.setTextSize(24);

            tvScanTitle.setTypeface(fontManager.getFontBoldTh());
            tvScanTitle.setTextSize(22);
            tvScanStep11.setTypeface(fontManager.getFontRegularTh());
            tvScanStep11.setTextSize(22);

            // Clearing the transformation method drops any all-caps styling that the button theme
            // applies, so the label shows exactly as written in the string resource.
            btNext.setTransformationMethod(null);
            btNext.setTypeface(fontManager.getFontRegularTh());
            btNext.setTextSize(22);

        } else {

            title.setTypeface(fontManager.getFontBoldEn());
            title.setTextSize(20);

            tvScanTitle.setTypeface(fontManager.getFontBoldEn());
            tvScanTitle.setTextSize(18);
            tvScanStep11.setTypeface(fontManager.getFontRegularEn());
            tvScanStep11.setTextSize(18);

            btNext.setTransformationMethod(null);
            btNext.setTypeface(fontManager.getFontRegularEn());
            btNext.setTextSize(18);

        }
    }
}

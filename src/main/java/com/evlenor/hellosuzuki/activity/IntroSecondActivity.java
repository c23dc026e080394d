/*
 * Shows the second instruction step of the chassis-number scan and opens ChassisScanActivity when
 * Next is tapped. It reads the vehicle, isRegister and isLogin extras from its intent, keeps them
 * in fields and forwards them unchanged. This way the values handed to the first intro screen
 * reach the scan screen. A Thai default language switches the title, step text and button to Thai
 * typefaces at larger sizes.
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

public class IntroSecondActivity extends AppCompatActivity {

    TextView tvScanStep2;
    Button btNext;
    String vehicle = "";
    Boolean isRegister = false;
    Boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_second);
        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(getString(R.string.ChassisNumberScan));

        tvScanStep2 = findViewById(R.id.tvScanStep2);
        tvScanStep2.setText(getString(R.string.ScanStep2));

        // A missing vehicle extra is replaced with "No Value", the same fallback the previous step
        // uses.
        if (getIntent().hasExtra("vehicle")){
            vehicle = getIntent().getStringExtra("vehicle");
        } else {
            vehicle = "No Value";
        }

        // Both branches give false when the flag is absent, so these checks only make that default
        // explicit.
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
        // This screen stays on the back stack after the scan screen opens, because finish() is not
        // called.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroSecondActivity.this, ChassisScanActivity.class);
                intent.putExtra("vehicle", vehicle);
                intent.putExtra("isRegister", isRegister);
                intent.putExtra("isLogin", isLogin);
                startActivity(intent);
            }
        });

        FontManager fontManager = new FontManager(this);
        String lang = Locale.getDefault().getLanguage();
        // Any language code other than "th" takes the English fonts, with sizes 20 and 18 instead
        // of 24 and 22.
        if (lang.equals("th")) {

            title.setTypeface(fontManager.getFontBoldTh());
            title.setTextSize(24);

            tvScanStep2.setTypeface(fontManager.getFontRegularTh());
            tvScanStep2.setTextSize(22);

            // Setting the transformation method to null removes any theme all-caps styling from
            // the Next label.
            btNext.setTransformationMethod(null);
            btNext.setTypeface(fontManager.getFontRegularTh());
            btNext.setTextSize(22);

        } else {

            title.setTypeface(fontManager.getFontBoldEn());
            title.setTextSize(20);

            tvScanStep2.setTypeface(fontManager.getFontRegularEn());
            tvScanStep2.setTextSize(18);

            btNext.setTransformationMethod(null);
            btNext.setTypeface(fontManager.getFontRegularEn());
            btNext.setTextSize(18);

        }
    }
}

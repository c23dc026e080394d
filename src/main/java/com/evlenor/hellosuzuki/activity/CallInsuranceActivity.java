/*
 * Shows one insurer's name taken from the launching intent and places a phone call to its number
 * when the call button is tapped. The extras title, phoneNumber and website are read once in
 * onCreate, and any that are missing become empty strings. A tap runs makePhoneCall, which dials
 * at once if CALL_PHONE is held and otherwise asks for it through EasyPermissions. Permission
 * results are forwarded to EasyPermissions, which calls back into onPermissionsGranted (retry the
 * call) or onPermissionsDenied (open app settings on permanent denial). Returning from that
 * settings screen with the permission only shows a toast, so the user taps call again.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CallInsuranceActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * phoneNumber is kept as a field so the permission callback can retry the call with the same
     * number after the user grants access.
     */
    String title, phoneNumber, website;
    LinearLayout btCall;
    /**
     * Passed to EasyPermissions with the call request; onPermissionsGranted retries the call only
     * when the result carries this value.
     */
    private static final int CALL_REQUEST_CODE=500;
    private static final int MY_LOCATION_PERMISSION_CODE=600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_insurance);

        Utils.setLanguage(this);

        //show title with font
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above; its built-in title is hidden so
        // only the custom title TextView shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar_title);
        tv.setText(getString(R.string.CarInsurance));

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvCall = findViewById(R.id.tvCall);

        FontManager fontManager = new FontManager(this);
        // Thai locale gets the Thai typefaces at larger sizes (24, 22, 20 sp) than the English
        // ones (20, 18, 17 sp); setTextSize with one argument uses sp.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tv.setTypeface(fontManager.getFontBoldTh());
            tv.setTextSize(24);

            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(22);

            tvCall.setTypeface(fontManager.getFontRegularTh());
            tvCall.setTextSize(20);

        } else {
            tv.setTypeface(fontManager.getFontBoldEn());
            tv.setTextSize(20);

            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(18);

            tvCall.setTypeface(fontManager.getFontRegularEn());
            tvCall.setTextSize(17);
        }

        // A missing extra falls back to an empty string, so the fields and setText never receive
        // null from this path.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "";
        }

        tvTitle.setText(title);

        if (getIntent().hasExtra("phoneNumber")) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        } else {
            phoneNumber = "";
        }

        if (getIntent().hasExtra("website")) {
            website = getIntent().getStringExtra("website");
        } else {
            website = "";
        }

        btCall = findViewById(R.id.btCall);
        btCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePhoneCall(phoneNumber);
            }
        });
    }

    /**
     * With the permission held, dials directly through ACTION_CALL with a tel: URI (a number of
     * 1557 becomes "tel:1557"); otherwise requests CALL_PHONE, showing the call_phone string as
     * the rationale.
     */
    public void makePhoneCall(String phoneNumber) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);

        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.call_phone),
                    CALL_REQUEST_CODE, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handing the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied; without this neither callback runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // On grant the call is retried automatically, so the user does not need to tap the button
        // a second time.
        if (requestCode == CALL_REQUEST_CODE) {
            makePhoneCall(phoneNumber);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog; a plain denial does nothing, and
        // the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings dialog returns under DEFAULT_SETTINGS_REQ_CODE; if the permission is now
        // held the code only prompts with a toast and does not place the call itself.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                // Do something after user returned from app settings screen
                Toast.makeText(this, R.string.PressCall, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

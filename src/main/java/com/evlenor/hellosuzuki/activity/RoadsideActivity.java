/*
 * Offers two roadside-assistance actions: a direct phone call, and a web page opened in
 * WebViewActivity. Each action is gated by a runtime permission. A press first checks the
 * permission; if it is missing, EasyPermissions asks for it under a request code that identifies
 * the button. The system's answer is forwarded to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied. A grant repeats the action, a permanent denial
 * opens the app settings dialog, and coming back from settings only shows a hint to press the
 * button again.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class RoadsideActivity extends AppCompatActivity  implements EasyPermissions.PermissionCallbacks{
    LinearLayout btCall;
    LinearLayout btWebsite;
    /**
     * The two request codes must differ, since onPermissionsGranted uses them to tell which button
     * asked.
     */
    private static final int CALL_REQUEST_CODE = 500;
    private static final int MY_LOCATION_PERMISSION_CODE = 600;

    String phoneNumber;
    String website;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadside);
        Utils.setLanguage(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.RoadsideAssistance));
        TextView tvMainTitle = (TextView) findViewById(R.id.tvTitle);
        tvMainTitle.setText(getString(R.string.RoadsideTitle));
        TextView tvCall = (TextView) findViewById(R.id.tvCall);
        TextView tvWebsite = (TextView) findViewById(R.id.tvWebsite);
        FontManager mFontManager = new FontManager(this);

        String deviceLanguage = Locale.getDefault().getLanguage();
        // Thai gets Thai fonts at larger sizes, 24/22/20sp, against 20/18/17sp for every other
        // language.
        if(deviceLanguage.equals("th")){
            tvTitle.setTypeface(mFontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
            tvMainTitle.setTypeface(mFontManager.getFontBoldTh());
            tvMainTitle.setTextSize(22);
            tvCall.setTypeface(mFontManager.getFontRegularTh());
            tvCall.setTextSize(20);
            tvWebsite.setTypeface(mFontManager.getFontRegularTh());
            tvWebsite.setTextSize(20);
        }else{
            tvTitle.setTypeface(mFontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
            tvMainTitle.setTypeface(mFontManager.getFontBoldEn());
            tvMainTitle.setTextSize(18);
            tvCall.setTypeface(mFontManager.getFontRegularEn());
            tvCall.setTextSize(17);
            tvWebsite.setTypeface(mFontManager.getFontRegularEn());
            tvWebsite.setTextSize(17);
        }

        // Both targets are fixed here, and the click listeners and permission callbacks read these
        // fields when they run.
        phoneNumber = "02-000-0000";
        website = "https://rsaservice.net/?tenant=tha&partnerId=YOUR_PARTNER_ID";

        btCall = (LinearLayout) findViewById(R.id.btCall);
        btCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePhoneCall(phoneNumber);
            }
        });

        btWebsite = (LinearLayout) findViewById(R.id.btWebsite);
        btWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebApplication(website,  getString(R.string.RoadsideAssistance));
            }
        });
    }

    private void makePhoneCall(String phoneNumber) {
        // ACTION_CALL dials without the user confirming, which the platform allows only with
        // CALL_PHONE granted. Without it, startActivity would throw a SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
        } else {
            // The string resource is the rationale text EasyPermissions shows when it asks.
            EasyPermissions.requestPermissions(this, getString(R.string.call_phone),
                    CALL_REQUEST_CODE,
                    Manifest.permission.CALL_PHONE
            );
        }
    }

    private void openWebApplication(String website, String title) {
        // Only fine location counts as granted here, although both fine and coarse location are
        // asked for below.
        if(EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", website);
            intent.putExtra("headerText", title);
            startActivity(intent);
        }else{
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.location_request),
                    MY_LOCATION_PERMISSION_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("AAA", "B");
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant retries the pressed action. The location branch re-checks fine location because
        // this callback also fires when only part of the request was granted, for example coarse
        // only; in that case nothing opens.
        if(requestCode == CALL_REQUEST_CODE){
            makePhoneCall(phoneNumber);
        }else if(requestCode == MY_LOCATION_PERMISSION_CODE
                && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            openWebApplication(website, getString(R.string.RoadsideAssistance));
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when the user chose not to be asked again. A plain
        // denial does nothing, and the next press asks again.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the app settings screen
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            // Nothing is retried here; the toast asks the user to press again. The call check
            // comes first, so if both permissions are now held, only the call hint is shown.
            if(EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)){
                Toast.makeText(this, R.string.PressCall, Toast.LENGTH_SHORT).show();
            }else if(EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                Toast.makeText(this, R.string.PressLink, Toast.LENGTH_SHORT).show();
            }
        }

    }
}

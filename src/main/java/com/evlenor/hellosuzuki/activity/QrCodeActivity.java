/*
 * Starts the zxing scanner when the screen is first created and turns the scanner's reply into
 * this activity's own result. IntentIntegrator launches the scan from scan(), and
 * parseActivityResult recognises the reply in onActivityResult, which finishes the screen as soon
 * as any scanner reply arrives.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

/**
 * Scans a QR code with the zxing scanner and hands its text back in the result extra "QRCODE".
 * A cancelled scan closes the screen with RESULT_CANCELED.
 */
public class QrCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Privilege));

        // The prompt under the preview also starts a new scan.
        TextView tvQrCodeScan = findViewById(R.id.tvQrCodeScan);
        tvQrCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });

        FontManager fontManager = new FontManager(this);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            tvQrCodeScan.setTypeface(fontManager.getFontRegularTh());
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            tvQrCodeScan.setTypeface(fontManager.getFontRegularEn());
        }

        // Only a fresh start launches a scan; after recreation savedInstanceState is non-null, so
        // no second scanner is started.
        if (savedInstanceState == null) {
            scan();
        }
    }

    /**
     * Decoding is limited to QR codes, the scanner's orientation is locked and its beep is off;
     * the prompt text appears on the scanner screen.
     */
    private void scan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt(getString(R.string.ScanQrCodeDealer));
        integrator.setBeepEnabled(false);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not the scanner's, so those are
        // ignored and the screen stays open.
        if (result == null) {
            return;
        }
        // Contents are null when the user backs out of the scanner, which becomes RESULT_CANCELED
        // with no extra.
        if (result.getContents() != null) {
            Intent intent = new Intent();
            intent.putExtra("QRCODE", result.getContents());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

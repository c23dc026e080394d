/*
 * Shows the privacy policy web page under a toolbar title, choosing both by the device language. A
 * Thai locale ("th") gets the Thai title, a bold Thai font at 24 sp and the Thai page. Any other
 * language gets the English title, font, 20 sp size and page.
 */
package com.evlenor.hellosuzuki.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

/**
 * "Terms and Policies" from Settings and the terms link of registration: the privacy policy page
 * in the app's language, the page the registration consent links to.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to
        // another app. JavaScript is left at the WebView default, which is off.
        webView.setWebViewClient(new WebViewClient());

        FontManager fontManager = new FontManager(this);
        // The check uses the default Locale, so it depends on the language in effect when this
        // line runs.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setText("ข้อกำหนดการใช้งาน");
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            webView.loadUrl("https://www.carmaker.example/privacy-policy");
        } else {
            tvToolbarTitle.setText("Terms and Policies");
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            webView.loadUrl("https://www.carmaker.example/en/privacy-policy");
        }
    }
}

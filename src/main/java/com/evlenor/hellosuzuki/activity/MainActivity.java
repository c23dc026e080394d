package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

import metalurgus.github.com.lib.base.LocaleText;

/**
 * First screen for a signed-out user: choosing Thai or English stores the choice under "language"
 * in "MyPreference", switches the app's locale the same way LanguageSettingsActivity does, and
 * opens WelcomeActivity. This screen stays below it, so a logout with CLEAR_TOP returns here.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.setLanguage(this);

        initInstances();
    }

    private void initInstances() {
        Button thaiBtn = findViewById(R.id.thai_btn);
        thaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage(new Locale("th", "TH"));
            }
        });

        Button ukBtn = findViewById(R.id.uk_btn);
        ukBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage(new Locale("en", "US"));
            }
        });

        // Each label uses its own language's font, whatever the current locale.
        FontManager fontManager = new FontManager(this);
        TextView tvThai = findViewById(R.id.tvThai);
        tvThai.setTypeface(fontManager.getFontRegularTh());
        TextView tvEnglish = findViewById(R.id.tvEnglish);
        tvEnglish.setTypeface(fontManager.getFontRegularEn());
    }

    private void chooseLanguage(Locale locale) {
        LocaleText.setLocale(locale, this);

        SharedPreferences.Editor editor = getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
        editor.putString("language", locale.getLanguage());
        editor.apply();

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(locale.getLanguage());
        res.updateConfiguration(conf, res.getDisplayMetrics());
        onConfigurationChanged(conf);

        startActivity(new Intent(this, WelcomeActivity.class));
    }
}

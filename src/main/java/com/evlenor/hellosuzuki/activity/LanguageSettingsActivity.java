/*
 * Lets the user switch the app between Thai and English. Both buttons follow the same order of
 * steps. They set the locale through LocaleText, store the code under "language" in the
 * "MyPreference" preferences and apply it to this activity's resource configuration. They then
 * sync it through updateToServer, reopen ChatAppActivity and finish with RESULT_OK. updateToServer
 * reads the user type, user id and cached user JSON from the same preferences, and it does nothing
 * unless the stored userType is "user".
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import metalurgus.github.com.lib.base.LocaleText;

public class LanguageSettingsActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settings);
        Utils.setLanguage(this);
        
        // initInstances runs after setContentView because every view lookup inside it needs the
        // layout to be in place.
        initInstances();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initInstances() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(getString(R.string.SelectYourLanguage));

        Button thaiBtn = findViewById(R.id.thai_btn);
        thaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LocaleText gets the Thai locale with country TH, while the stored code and the
                // resource configuration below use only the language "th".
                LocaleText.setLocale(new Locale("th", "TH"), LanguageSettingsActivity.this);

                SharedPreferences defaultPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
                SharedPreferences.Editor editor = defaultPreferences.edit();
                editor.putString("language", "th");
                editor.apply();

                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                conf.locale = new Locale("th");
                res.updateConfiguration(conf, dm);
                // The locale is written into this activity's Resources configuration.
                // onConfigurationChanged is then called directly with that configuration, rather
                // than waiting for the system to send one.
                onConfigurationChanged(conf);

                updateToServer("th");

                Intent intent = new Intent(LanguageSettingsActivity.this, ChatAppActivity.class);
                // The home screen that called is closed and made again in the new language.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Intent returnIntent = new Intent();
                // An empty intent with RESULT_OK tells a caller that started this screen for a
                // result that a language was chosen.
                setResult(RESULT_OK, returnIntent);

                finish();

            }
        });

        Button ukBtn = findViewById(R.id.uk_btn);
        ukBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As in the Thai branch, LocaleText gets a full locale (en-US), while the
                // preference and the configuration use only "en".
                LocaleText.setLocale(new Locale("en", "US"), LanguageSettingsActivity.this);

                SharedPreferences defaultPreferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
                SharedPreferences.Editor editor = defaultPreferences.edit();
                editor.putString("language", "en");
                editor.apply();

                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                conf.locale = new Locale("en");
                res.updateConfiguration(conf, dm);
                onConfigurationChanged(conf);

                updateToServer("en");

                Intent intent = new Intent(LanguageSettingsActivity.this, ChatAppActivity.class);
                // The home screen that called is closed and made again in the new language.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);

                finish();

            }
        });

        TextView tvThai = findViewById(R.id.tvThai);
        TextView tvEnglish = findViewById(R.id.tvEnglish);
        FontManager fontManager = new FontManager(this);
        String lang = Locale.getDefault().getLanguage();
        // Only the toolbar title follows the current default language. tvThai and tvEnglish below
        // are always styled in their own script's font and size.
        if (lang.equals("th")) {
            title.setTypeface(fontManager.getFontBoldTh());
            title.setTextSize(24);
        } else {
            title.setTypeface(fontManager.getFontBoldEn());
            title.setTextSize(20);
        }

        tvThai.setTypeface(fontManager.getFontRegularTh());
        tvThai.setTextSize(22);

        tvEnglish.setTypeface(fontManager.getFontRegularEn());
        tvEnglish.setTextSize(18);
    }

    /**
     * Syncs the chosen language to the cached profile and to Firestore, for stored user type
     * "user" only. The cached User is updated first, then the UsersThailand document named by
     * currentUserId, then each RecentThailand entry whose userId matches. None of the Firestore
     * writes has a listener, so their outcome is not checked here.
     */
    private void updateToServer(String lang) {
         /* Save to Server */
        SharedPreferences defaultPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = defaultPreferences.getString("userType", "");
        String mCurrentUserId = defaultPreferences.getString("currentUserId", "");
        if (userType.equals("user")){

            /* Save to currentUser in SharePreference */
            String json = defaultPreferences.getString("currentUser", "");
            // Gson rebuilds the whole User from the cached JSON. It is written back under the same
            // key with only its language changed.
            User currentUser = new Gson().fromJson(json, User.class);
            currentUser.setLanguage(lang);
            SharedPreferences.Editor editor = defaultPreferences.edit();
            editor.putString("currentUser", new Gson().toJson(currentUser));
            editor.apply();

            /* Update in Firestore */
            FirebaseFirestore.getInstance().collection("UsersThailand").document(mCurrentUserId).update("language", lang);

            /* Update Conversation */
            FirebaseFirestore.getInstance().collection("RecentThailand").whereEqualTo("userId", mCurrentUserId).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    // The recent entries are updated only if the query succeeds. A failed query
                    // changes nothing and reports nothing.
                    if (task.isSuccessful()){
                        for (QueryDocumentSnapshot queryDocumentSnapshot: task.getResult()){
                            // The document to update is chosen by each match's recentId field, not
                            // by the snapshot's own document id. It is then updated with a
                            // one-entry map.
                            String mRecentId = queryDocumentSnapshot.getString("recentId");
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("language", lang);
                            FirebaseFirestore.getInstance().collection("RecentThailand").document(mRecentId).update(map);
                        }
                    }
                }
            });

        }
    }
}

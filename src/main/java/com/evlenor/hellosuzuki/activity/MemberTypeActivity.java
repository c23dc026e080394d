/*
 * Shows the screen where a user picks whether they own one of the brand's cars, and routes each
 * choice to the next screen. onCreate reads the isRegister and isLogin flags from the launching
 * Intent. It starts two Firestore reads whose values are cached in the "MyPreference"
 * SharedPreferences file, styles the toolbar and buttons for Thai or other locales, then starts an
 * endless fade cycle over five car images. The button handlers read the flags and that preferences
 * file, so the Firestore reads finish on their own and nothing here waits for them.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.manager.HttpManager;
import com.evlenor.hellosuzuki.model.UserMyCar;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberTypeActivity extends AppCompatActivity {

    ImageView ivCarModel;
    Animation animIn;
    Animation animOut;

    private Timer timer;

    /**
     * Boxed flags copied from the launching Intent in onCreate; after onCreate neither is null,
     * because both branches below fall back to false.
     */
    Boolean isRegister, isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_type);

        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.MemberType));

        ivCarModel = findViewById(R.id.ivCarModel);

        // When the extra is absent the flag is set to false, the same value getBooleanExtra would
        // return, so a missing key and an explicit false act alike.
        if (getIntent().hasExtra("isRegister")) {
            isRegister = getIntent().getBooleanExtra("isRegister", false);
        } else {
            isRegister = false;
        }

        if (getIntent().hasExtra("isLogin")) {
            isLogin = getIntent().getBooleanExtra("isLogin", false);
        } else {
            isLogin = false;
        }

        // Both reads run in the background and only write SharedPreferences when they succeed, so
        // screens reached from here may still see the previously cached values.
        getTimeToWait();
        getRegisterPoints();

        Button btnOwnedSuzukiCar = findViewById(R.id.owned_suzuki_car_btn);
        btnOwnedSuzukiCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route depends on the Intent flag: a registering user goes to
                // IntroFirstActivity and any other user to PhoneActivity, and both flags are
                // passed on unchanged.
                if (isRegister) {
                    Intent intent = new Intent(MemberTypeActivity.this, IntroFirstActivity.class);
                    intent.putExtra("isRegister", isRegister);
                    intent.putExtra("isLogin", isLogin);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MemberTypeActivity.this, PhoneActivity.class);
                    intent.putExtra("isRegister", isRegister);
                    intent.putExtra("isLogin", isLogin);
                    startActivity(intent);
                }
            }
        });

        Button btnNoSuzukiCar = findViewById(R.id.no_suzuki_car_btn);
        btnNoSuzukiCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records that the user has no car before leaving, using apply so the write is
                // queued and the click is not blocked.
                SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isHaveCar", false);
                editor.apply();

                // Reads the stored isRegister preference, not the Intent flag held by this
                // activity, so the two can differ.
                Boolean isRegisterAlready = sharedPref.getBoolean("isRegister", false);

                if (isRegisterAlready) {
                    Intent intent = new Intent(MemberTypeActivity.this, DealerSearchActivity.class);
                    // A user without a car has no vehicle, chassis number or photo, so empty
                    // strings and a zero-length byte array are passed in place of those values.
                    intent.putExtra("vehicle", "");
                    intent.putExtra("chassisnumber", "");
                    intent.putExtra("chassisphoto", new byte[0]);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MemberTypeActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        FontManager fontManager = new FontManager(this);

        String language = Locale.getDefault().getLanguage();

        // Thai text gets the Thai fonts at larger sizes (24 for the title, 22 for the buttons)
        // than other languages (20 and 16).
        if (language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);

            // Clearing the transformation method removes any text transformation, such as all-caps
            // button styling, so labels show exactly as written in the resources.
            btnOwnedSuzukiCar.setTransformationMethod(null);
            btnOwnedSuzukiCar.setTypeface(fontManager.getFontRegularTh());
            btnOwnedSuzukiCar.setTextSize(22);

            btnNoSuzukiCar.setTransformationMethod(null);
            btnNoSuzukiCar.setTypeface(fontManager.getFontRegularTh());
            btnNoSuzukiCar.setTextSize(22);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);

            btnOwnedSuzukiCar.setTransformationMethod(null);
            btnOwnedSuzukiCar.setTypeface(fontManager.getFontRegularEn());
            btnOwnedSuzukiCar.setTextSize(16);

            btnNoSuzukiCar.setTransformationMethod(null);
            btnNoSuzukiCar.setTypeface(fontManager.getFontRegularEn());
            btnNoSuzukiCar.setTextSize(16);
        }

        // The images are shown in this array's order, and the cycle restarts at index 0 after the
        // last one.
        int[] carModels = {R.drawable.swift_new, R.drawable.ciaz_new, R.drawable.celerio_new, R.drawable.ertiga_new, R.drawable.carry_new};

        animate(ivCarModel, carModels, 0, true);
    }

    /**
     * Shows images[imageIndex] with a fade in and a later fade out; when that animation ends, its
     * listener calls this method again with the next index. With forever true the calls never
     * stop: after the last index the listener starts again at 0. imageIndex must be a valid index
     * into images.
     */
    private void animate(final ImageView imageView, final int images[], final int imageIndex, final boolean forever) {
        // The view is hidden before the new drawable is set, so the swap itself is not seen; the
        // fade-in below then brings the image in from alpha 0.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(images[imageIndex]);

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        // Timing trace: the fade in runs from 0 to 750 ms, the image holds full alpha until the
        // fade out begins at 2750 ms, and it ends at 3500 ms.
        fadeIn.setDuration(750);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(2750);
        fadeOut.setDuration(750);
        /**
         * The AnimationSet plays both the fade in and the fade out animation.
         */
        AnimationSet animation = new AnimationSet(false);// by this AnimationSet false, avoid all animation to use same Interpolator
        animation.addAnimation(fadeIn);
        /**
         * The fade out starts after its start offset, so it plays after the fade in.
         */
        animation.addAnimation(fadeOut);

        animation.setRepeatCount(1);

        imageView.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Trace with five images: indices 0 to 3 satisfy 4 > imageIndex and advance by
                // one; at index 4 the test fails and the cycle returns to 0.
                if (images.length - 1 > imageIndex)
                {
                    animate(imageView, images, imageIndex + 1, forever);
                }
                else
                {
                    if (forever)
                    {
                        //If all the images are shown once, then start from the first image
                        animate(imageView, images, 0, forever);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reads the timeToWait field of one Firestore document and caches it under the same key in
     * "MyPreference". A failed task or a missing document leaves the cached value unchanged.
     */
    private void getTimeToWait() {

        FirebaseFirestore.getInstance().collection("VariableThailand").document("timeToWait").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // Objects.requireNonNull throws a NullPointerException inside this
                        // callback when the document exists but has no such field, so nothing is
                        // written in that case.
                        long timeToWait = Objects.requireNonNull(document.getLong("timeToWait"));
                        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putLong("timeToWait", timeToWait);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Works like getTimeToWait, but reads the registerPoint document and field and caches the
     * value under the "registerPoint" key.
     */
    private void getRegisterPoints() {

        FirebaseFirestore.getInstance().collection("VariableThailand").document("registerPoint").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // A document without the field makes requireNonNull throw here, before the
                        // preference is written.
                        long registerPoint = Objects.requireNonNull(document.getLong("registerPoint"));
                        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putLong("registerPoint", registerPoint);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Builds the VIN, Tel and Token map for the getUserMyCar request and sends it asynchronously
     * through the shared HttpManager service.
     */
    private void getUserFromMyCar() {

        String vin = "";
        String phone = "";
        String tokenKey = "YOUR_API_TOKEN";

        Map<String, String> map = new HashMap<>();
        map.put("VIN", vin);
        map.put("Tel", phone);
        map.put("Token", tokenKey);

        Call<List<UserMyCar>> call = HttpManager.getInstance().getService().getUserMyCar(map);
        call.enqueue(new Callback<List<UserMyCar>>() {
            @Override
            public void onResponse(@NonNull Call<List<UserMyCar>> call, @NonNull Response<List<UserMyCar>> response) {
                // A response that is not successful, or one with a null body, ends the callback
                // without reading any item.
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    List<UserMyCar> userMyCars = response.body();
                    if (userMyCars.get(0).getStatusCode() != null) {
                        userMyCars.get(0).getStatusCode();
                    }
                }
            }

            // Network failures are dropped without retry or message.
            @Override
            public void onFailure(@NonNull Call<List<UserMyCar>> call, @NonNull Throwable t) {
            }
        });
    }
}

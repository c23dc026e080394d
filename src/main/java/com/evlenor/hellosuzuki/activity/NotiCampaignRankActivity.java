/*
 * Shows a campaign reward notification for one vehicle and lets the user claim its points through
 * the campaignGetPoints Cloud Function. onCreate fills the screen from a NotificationMessage
 * passed in the intent. Without one, it uses values left in the "MyPreference" shared preferences,
 * and getNotification fetches the campaign names from Firestore later. Pressing the claim button
 * runs campaignGetPointsCallFunction, which awaits callFunctionCampaignGetPoints, parses its JSON
 * reply and switches the screen to the claimed state through setPointsData. onResume then marks
 * the notification read and clears the notification keys, after onCreate has already read them.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NotiCampaignRankActivity extends AppCompatActivity {

    /**
     * Notification id sent to the Cloud Function; taken from the intent's NotificationMessage or
     * from the "notificationId" preference.
     */
    String      notificationId;
    User        user;
    /**
     * In the preferences path this stays null until getNotification's Firestore read succeeds,
     * which is why the claim handler checks it before updating points.
     */
    NotificationMessage notificationMessage;

    TextView tvLicensePlate, tvDetails, tvFirstMsg, tvSummaryPoints;
    Button   btGetPoints, btPrivilege;
    ImageView giftBoxAnimate;
    LinearLayout getPointsView;
    LinearLayout giftBoxView;
    ProgressWheel wheel;

    /**
     * Assigned only in the claim button's click handler, just before callFunctionCampaignGetPoints
     * dereferences it, so that method must not be called from anywhere else first.
     */
    private FirebaseFunctions mFunctions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_campaign_rank);
        Utils.setLanguage(this);

        //Customize toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.NotiCenterCampaignRankTitle));

        wheel = findViewById(R.id.progress_wheel);
        // Hidden until a claim request is in flight.
        wheel.setVisibility(View.GONE);

        FontManager fontManager = new FontManager(this);
        // The Thai locale gets Thai fonts and larger sizes; every other language uses the English
        // fonts.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
        }

        tvLicensePlate = findViewById(R.id.tvLicensePlate);
        tvDetails = findViewById(R.id.tvDetails);
        tvFirstMsg = findViewById(R.id.tvFirstMsg);
        tvSummaryPoints = findViewById(R.id.tvSummaryPoints);
        giftBoxAnimate = findViewById(R.id.giftBoxAnimate);
        getPointsView = findViewById(R.id.getPointsView);

        giftBoxView = findViewById(R.id.giftBoxView);
        btGetPoints = findViewById(R.id.btGetPoints);
        btPrivilege = findViewById(R.id.btPrivilege);

        if(Locale.getDefault().getLanguage().equals("th")) {
            tvDetails.setTypeface(fontManager.getFontRegularTh());
            tvDetails.setTextSize(21);
            tvFirstMsg.setTypeface(fontManager.getFontBoldTh());
            tvFirstMsg.setTextSize(23);

            // The summary line holds only digits and symbols, so it uses the English bold font in
            // both branches.
            tvSummaryPoints.setTypeface(fontManager.getFontBoldEn());
            tvSummaryPoints.setTextSize(18);

            // A null transformation method shows button text as written instead of the theme's
            // all-caps transformation.
            btGetPoints.setTransformationMethod(null);
            btGetPoints.setTypeface(fontManager.getFontRegularTh());
            btGetPoints.setTextSize(18);

            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularTh());
            btPrivilege.setTextSize(22);

        } else {
            tvDetails.setTypeface(fontManager.getFontRegularEn());
            tvDetails.setTextSize(16);
            tvFirstMsg.setTypeface(fontManager.getFontBoldEn());
            tvFirstMsg.setTextSize(18);

            tvSummaryPoints.setTypeface(fontManager.getFontBoldEn());
            tvSummaryPoints.setTextSize(18);

            btGetPoints.setTransformationMethod(null);
            btGetPoints.setTypeface(fontManager.getFontRegularEn());
            btGetPoints.setTextSize(16);

            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularEn());
            btPrivilege.setTextSize(16);
        }

        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userCurrentUserJson = prefs.getString("currentUser", "");
        // User is built from the JSON string stored under "currentUser"; an empty string is passed
        // when nothing is stored.
        user = new User(userCurrentUserJson);

        if(getIntent().hasExtra("notificationMessage")) {
            notificationMessage = (NotificationMessage) getIntent().getSerializableExtra("notificationMessage");
            // getGetPoint true means the points were already claimed: show the summary, hide the
            // claim button and animate the gift box. Otherwise show the offer message with the
            // claim button and a still bitmap of the same drawable.
            if(notificationMessage.getGetPoint()) {
                setPointsData(notificationMessage.getCurrentPoints(), notificationMessage.getPoints());

                getPointsView.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).asGif()
                        .load(R.drawable.gifservicepoints)
                        .into(giftBoxAnimate);

            } else {
                // The grouping pattern adds thousands separators, e.g. 350000 becomes "350,000",
                // which fills the placeholder in CampaignRankFirstMessage.
                DecimalFormat format = new DecimalFormat("#,###,###");
                String mPoints = format.format(notificationMessage.getPoints());
                tvFirstMsg.setText(String.format(getResources().getString(R.string.CampaignRankFirstMessage), mPoints));

                getPointsView.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).asBitmap()
                        .load(R.drawable.gifservicepoints)
                        .into(giftBoxAnimate);
            }

            notificationId = notificationMessage.getNotificationId();

            // An empty plate falls back to the VIN; otherwise the plate is cut to its first 17
            // characters, so a 20-character plate shows characters 0 to 16.
            if(notificationMessage.getLicensePlate().isEmpty()) {
                tvLicensePlate.setText(notificationMessage.getVinNumber());
            } else {
                String show;
                String languageLicensePlate = notificationMessage.getLicensePlate();
                if(languageLicensePlate.length() > 17) {
                    show = languageLicensePlate.substring(0, 17);
                } else {
                    show = languageLicensePlate;
                }
                tvLicensePlate.setText(show);
            }

            // The English campaign name decides whether a campaign-specific name is shown at all;
            // if it is present, the Thai locale shows the Thai name instead.
            if(notificationMessage.getCampaignNameEn().isEmpty()) {
                tvDetails.setText(getString(R.string.CampaignRankDetail));
            } else {
                if(Locale.getDefault().getLanguage().equals("th")) {
                    tvDetails.setText(notificationMessage.getCampaignNameTh());
                } else {
                    tvDetails.setText(notificationMessage.getCampaignNameEn());
                }
            }

        } else {
            // Without an intent extra, only a positive "points" preference fills the screen; zero
            // or absent leaves the layout's default texts and no notification id.
            long mPoints = prefs.getLong("points", 0);
            if(mPoints > 0) {
                notificationId = prefs.getString("notificationId", "");
                DecimalFormat format = new DecimalFormat("#,###,###");
                String mPoints2 = format.format(mPoints);
                tvFirstMsg.setText(String.format(getResources().getString(R.string.CampaignRankFirstMessage), mPoints2));

                getPointsView.setVisibility(View.VISIBLE);

                String vinNumber = prefs.getString("vinNumber", "");
                String licensePlate = prefs.getString("licensePlate", "");

                if(licensePlate.isEmpty()) {
                    tvLicensePlate.setText(vinNumber);
                } else {
                    String show;
                    if(licensePlate.length() > 17) {
                        show = licensePlate.substring(0, 17);
                    } else {
                        show = licensePlate;
                    }
                    tvLicensePlate.setText(show);
                }

                // Removing "points" stops a later launch without an extra from showing the same
                // offer again.
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("points");
                editor.apply();

                // Campaign names are not stored in preferences, so they are fetched from Firestore
                // when a notification id is known.
                if(!notificationId.isEmpty()) {
                    getNotification(notificationId);
                }
            }
        }

        btGetPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Functions client for the asia-east2 region, the region used when
                // campaignGetPoints is called.
                mFunctions = FirebaseFunctions.getInstance("asia-east2");

                campaignGetPointsCallFunction();
            }
        });

        btPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // apply updates the in-memory preferences at once, so the "comeFrom" value is
                // already readable when ChatAppActivity starts.
                editor.putString("comeFrom", "NotiCenterCampaignRank");
                editor.apply();

                Intent toChatActivityIntent = new Intent(NotiCampaignRankActivity.this, ChatAppActivity.class);
                // CLEAR_TOP removes any activities above an existing ChatAppActivity in the task
                // rather than stacking another copy on top of them.
                toChatActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toChatActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toChatActivityIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate, so the preference values onCreate needs are read before this clears
        // them.
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String mNotificationId = prefs.getString("notificationId", "");
        if(!mNotificationId.isEmpty()) {
            String mCurrentUserId = prefs.getString("currentUserId", "");
            // Notifications are stored at
            // NotificationUserThailand/{userId}/{userId}/{notificationId}; the update's outcome is
            // neither awaited nor checked.
            FirebaseFirestore.getInstance().collection("NotificationUserThailand").document(mCurrentUserId).collection(mCurrentUserId).document(mNotificationId).update("isRead", true);
        }

        // Each key is first set to "" and then removed in the same edit; the later remove wins, so
        // the keys end up absent and later reads return their defaults.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notificationId", "");
        editor.putString("notiType", "");
        editor.putString("vinNumber", "");
        editor.putString("licensePlate", "");
        editor.putString("rank", "");

        editor.remove("notificationId");
        editor.remove("notiType");
        editor.remove("vinNumber");
        editor.remove("licensePlate");
        editor.remove("rank");

        editor.apply();
    }

    /**
     * Builds "current + added = total" as coloured HTML. For example, currentPoints 1200 and
     * mPoints 350 give "1,200 + 350 = 1,550". "&#43;" is the HTML entity for "+". mPoints must not
     * be null because it is unboxed in the addition, and the total is narrowed to int before
     * formatting.
     */
    private void setPointsData(int currentPoints, Long mPoints) {
        DecimalFormat format = new DecimalFormat("#,###,###");
        String mCurrentPoints = format.format(currentPoints);
        Long mSummaryPoints = currentPoints + mPoints;
        mCurrentPoints = mCurrentPoints + " ";
        String mDashPoints   = "&#43; " + format.format(mPoints) + " ";
        String mSumPoints    = "= " + format.format(mSummaryPoints.intValue()) + " ";
        // Current and total points are drawn in #003145, and the added amount in red #E50012.
        String htmlText = "<font color=#003145>" + mCurrentPoints +  "</font><font color=#E50012> " + mDashPoints + "</font><font color=#003145>" + mSumPoints + "</font>";

        // Html.fromHtml(String) is deprecated from API 24 (N), so newer devices use the overload
        // with a mode flag; both turn the font tags into coloured spans.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tvSummaryPoints.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        }else {
            tvSummaryPoints.setText(Html.fromHtml(htmlText), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Reads one notification document and, if it exists, rebuilds notificationMessage from its
     * data converted to JSON by Gson, then sets the campaign name with the same rule as onCreate.
     * A failed read or a missing document leaves the default text and notificationMessage
     * unchanged.
     */
    private void getNotification(String mNotificationId) {

        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String mCurrentUserId = prefs.getString("currentUserId", "");

        FirebaseFirestore.getInstance().collection("NotificationUserThailand")
                .document(mCurrentUserId)
                .collection(mCurrentUserId)
                .document(mNotificationId)
                .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        Gson json = new Gson();
                        String notificationJson = json.toJson(document.getData());
                        notificationMessage = new NotificationMessage(notificationJson);
                        if(notificationMessage.getCampaignNameEn().isEmpty()) {
                            tvDetails.setText(getString(R.string.CampaignRankDetail));
                        } else {
                            if(Locale.getDefault().getLanguage().equals("th")) {
                                tvDetails.setText(notificationMessage.getCampaignNameTh());
                            } else {
                                tvDetails.setText(notificationMessage.getCampaignNameEn());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls campaignGetPoints with the current user id, notificationId and a fixed token string,
     * and turns the callable's result data into a JSON string for the caller.
     */
    private Task<String> callFunctionCampaignGetPoints() {

        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        final String mCurrentUserId = prefs.getString("currentUserId", "");

        Map<String, Object> data = new HashMap<>();
        data.put("userId", mCurrentUserId);
        data.put("notificationId", notificationId);
        data.put("token", "YOUR_CAMPAIGN_TOKEN");

        return mFunctions.getHttpsCallable("campaignGetPoints")
                .call(data)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                })
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Gson json = new Gson();
                        return json.toJson(task.getResult().getData());
                    }
                });
    }

    /**
     * Shows the spinner, awaits the callable, then hides it before handling the outcome, so the
     * spinner is cleared on every path, including the failure return.
     */
    private void campaignGetPointsCallFunction() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        callFunctionCampaignGetPoints()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();

                        // On failure the error is logged and its message is shown to the user.
                        // The claim button stays visible, so the claim can be retried.
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            // FirebaseFunctionsException carries the server's error code and
                            // details, which are added to the log line.
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                Log.w("NotiCampaignRankActivity", "campaignGetPoints failed: " + ffe.getCode() + " " + ffe.getDetails(), ffe);
                            } else {
                                Log.w("NotiCampaignRankActivity", "campaignGetPoints failed", e);
                            }
                            if (!isFinishing() && e != null && e.getMessage() != null) {
                                Utils.alertDialog(NotiCampaignRankActivity.this, e.getMessage());
                            }
                            return;
                        }

                        // Result of the campaignGetPoints Cloud Function.
                        String result = task.getResult();
                        try {
                            JSONObject jObj = new JSONObject(result);
                            boolean isGetPoint = jObj.getBoolean("isGetPoint");
                            final int currentPoint = jObj.getInt("currentPoints");

                            // isGetPoint false is handled as a new claim and switches the screen
                            // to the claimed state; true shows the already-claimed alert.
                            if(!isGetPoint) {

                                // Task listeners registered without an executor run on the main
                                // thread, so runOnUiThread runs this block at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(notificationMessage != null) {
                                            // E.g. currentPoint 1200 and getPoints 350 give
                                            // summaryPoints 1550, which is stored on the message
                                            // together with the claimed flag and the current
                                            // points.
                                            int summaryPoints = (int) (currentPoint + notificationMessage.getPoints());
                                            notificationMessage.setGetPoint(true);
                                            notificationMessage.setCurrentPoints(currentPoint);
                                            notificationMessage.setSummaryPoints(summaryPoints);

                                            setPointsData(currentPoint, notificationMessage.getPoints());
                                        }

                                        Glide.with(getApplicationContext()).asGif()
                                                .load(R.drawable.gifservicepoints)
                                                .into(giftBoxAnimate);

                                        getPointsView.setVisibility(View.GONE);
                                    }
                                });

                            } else {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Avoids showing a dialog on an activity that is already
                                        // closing.
                                        if(!isFinishing()) {
                                            Utils.alertDialog(NotiCampaignRankActivity.this, getString(R.string.CampaignAlreadyGotPoints));
                                        }
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}

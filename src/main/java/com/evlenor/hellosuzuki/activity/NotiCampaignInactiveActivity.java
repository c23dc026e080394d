/*
 * Shows a points campaign notification and lets the user claim those points through a Firebase
 * callable function. onCreate fills the screen from a NotificationMessage passed in the intent.
 * Without one, it uses a "points" value and notification id kept in the "MyPreference" shared
 * preferences, and then fetches the campaign name from Firestore. Claiming runs
 * campaignGetPointsCallFunction, which calls callFunctionCampaignGetPoints and redraws the sum
 * with setPointsData. onResume marks the stored notification as read and wipes the stored keys, so
 * onCreate has to read them before onResume runs.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import com.google.firebase.firestore.DocumentReference;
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

/**
 * Screen with two entry paths (intent extra or shared preferences) that share the same views, the
 * current notificationMessage and notificationId.
 */
public class NotiCampaignInactiveActivity extends AppCompatActivity {


    TextView tvTitle, tvDetails, tvFirstMsg, tvSummaryPoints;
    Button btGetPoints, btPrivilege;
    LinearLayout getPointsView, giftBoxView;
    User user;
    ImageView giftBoxAnimate;
    /**
     * Set from the intent extra in onCreate or from the Firestore document in getNotification. It
     * stays null when neither supplies one, and the claim handler checks for that.
     */
    NotificationMessage notificationMessage;
    ProgressWheel wheel;
    /**
     * Sent to the callable function as "notificationId". On the preferences path it is the stored
     * id captured in onCreate, before onResume clears that key.
     */
    String notificationId;

    /**
     * Only assigned inside the get-points click listener, so callFunctionCampaignGetPoints must
     * not run before that assignment.
     */
    private FirebaseFunctions mFunctions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_campaign_inactive);

        // Applies the app language before any string resources are read below.
        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.NotiCenterCampaignInactiveTitle));

        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);


        FontManager fontManager = new FontManager(NotiCampaignInactiveActivity.this);
        // The Thai locale gets the Thai typefaces and larger text sizes throughout the screen;
        // every other language uses the English fonts.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
        }

        tvTitle = findViewById(R.id.tvTitle);
        tvDetails = findViewById(R.id.tvDetails);
        tvFirstMsg = findViewById(R.id.tvFirstMsg);

        tvSummaryPoints = findViewById(R.id.tvSummaryPoints);
        giftBoxAnimate = findViewById(R.id.giftBoxAnimate);
        getPointsView = findViewById(R.id.getPointsView);
        giftBoxView = findViewById(R.id.giftBoxView);

        btGetPoints = findViewById(R.id.btGetPoints);
        btPrivilege = findViewById(R.id.btPrivilege);

        if (Locale.getDefault().getLanguage().equals("th")) {
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(21f);
            tvDetails.setTypeface(fontManager.getFontRegularTh());
            tvDetails.setTextSize(21f);
            tvFirstMsg.setTypeface(fontManager.getFontBoldTh());
            tvFirstMsg.setTextSize(23f);
            tvSummaryPoints.setTypeface(fontManager.getFontBoldEn());
            tvSummaryPoints.setTextSize(18f);
            // Passing null removes the button's transformation method, so the label keeps its own
            // letter case.
            btGetPoints.setTransformationMethod(null);
            btGetPoints.setTypeface(fontManager.getFontRegularTh());
            btGetPoints.setTextSize(18f);
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularTh());
            btPrivilege.setTextSize(22f);
        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(16f);
            tvDetails.setTypeface(fontManager.getFontRegularEn());
            tvDetails.setTextSize(16f);
            tvFirstMsg.setTypeface(fontManager.getFontBoldEn());
            tvFirstMsg.setTextSize(18f);
            tvSummaryPoints.setTypeface(fontManager.getFontBoldEn());
            tvSummaryPoints.setTextSize(18f);
            btGetPoints.setTransformationMethod(null);
            btGetPoints.setTypeface(fontManager.getFontRegularEn());
            btGetPoints.setTextSize(16f);
            btPrivilege.setTransformationMethod(null);
            btPrivilege.setTypeface(fontManager.getFontRegularEn());
            btPrivilege.setTextSize(16f);
        }

        tvTitle.setText(getString(R.string.CampaignInactiveTitle));



        // The user JSON is stored under "currentUser". An empty string is passed on when it is
        // absent.
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String jsonCurrentUser = sharedPref.getString("currentUser", "");
        user = new User(jsonCurrentUser);

        // The intent path is used when a serialized NotificationMessage comes in; otherwise the
        // screen falls back to values left in shared preferences.
        if(getIntent().hasExtra("notificationMessage")) {
            notificationMessage = (NotificationMessage) getIntent().getSerializableExtra("notificationMessage");
            // When the message says the points were already collected, it shows the finished sum,
            // hides the claim view and plays the animated GIF. Otherwise it shows the offer and
            // loads the same drawable as a still bitmap.
            if (notificationMessage.getGetPoint()) {
                setPointsData(notificationMessage.getCurrentPoints(),notificationMessage.getPoints());
                getPointsView.setVisibility(View.GONE);

                Glide.with(getApplicationContext()).asGif().load(R.drawable.gifservicepoints).into(giftBoxAnimate);
            } else {
                // "#,###,###" groups digits by three, so 25000 prints as "25,000".
                DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
                String strPoints = decimalFormat.format(notificationMessage.getPoints());

                tvFirstMsg.setText(String.format(getResources().getString(R.string.CampaignInactiveFirstMessage),strPoints));

                getPointsView.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).asBitmap().load(R.drawable.gifservicepoints).into(giftBoxAnimate);
            }

            notificationId = notificationMessage.getNotificationId();

            // The English name decides the case: when it is empty, the generic detail string is
            // shown even on a Thai device, and the Thai name is not consulted.
            if(notificationMessage.getCampaignNameEn().isEmpty()) {
                tvDetails.setText(getString(R.string.CampaignInactiveDetail));
            } else {
                if (Locale.getDefault().getLanguage().equals("th")) {
                    tvDetails.setText(notificationMessage.getCampaignNameTh());
                } else {
                    tvDetails.setText(notificationMessage.getCampaignNameEn());
                }
            }
        } else {

            // Only a positive stored amount fills the screen; with 0 or no key, just the title and
            // layout defaults remain.
            long incomingPoints = sharedPref.getLong("points", 0);
            if(incomingPoints > 0) {
                notificationId = sharedPref.getString("notificationId","");
                DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
                String currentPoint = decimalFormat.format(user.getTotalPoint());
                String points = decimalFormat.format(incomingPoints);
                // The sum is narrowed to int before formatting.
                String currentCumulatePoint = decimalFormat.format((int) (user.getTotalPoint() + incomingPoints));
                tvFirstMsg.setText(String.format(getResources().getString(R.string.CampaignInactiveFirstMessage), points));

                // The result reads like "1,200 + 300 = 1,500", with the added part in the second
                // colour. &#43; is the HTML entity for a plus sign.
                String summaryPoints = "<font color=#003145>" + currentPoint + " </font>" +
                        "<font color=#E50012> &#43; " + points + " </font>" +
                        "<font color=#003145>= " + currentCumulatePoint + " </font>";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    tvSummaryPoints.setText(Html.fromHtml(summaryPoints, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvSummaryPoints.setText(Html.fromHtml(summaryPoints), TextView.BufferType.SPANNABLE);
                }

                // Removing "points" after displaying it means a later launch without the intent
                // extra finds nothing to show.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove("points");
                editor.apply();

                // The campaign name is only fetched when a stored id exists; an empty id leaves
                // tvDetails at its layout text.
                if(!notificationId.isEmpty()) {
                    getNotification(notificationId);
                }
            }
        }

        btGetPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callable function client is bound to the "asia-east2" region before the call
                // is made.
                mFunctions = FirebaseFunctions.getInstance("asia-east2");
                campaignGetPointsCallFunction();
            }
        });

        btPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Records where the user came from in the shared preferences, and only then opens
                // the chat screen.
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("comeFrom", "NotiCenterCampaignInactive");
                editor.apply();

                Intent privilegeIntent = new Intent(NotiCampaignInactiveActivity.this, ChatAppActivity.class);
                // CLEAR_TOP reuses an existing ChatAppActivity in the task and removes the
                // activities above it.
                privilegeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                privilegeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(privilegeIntent);
            }
        });

    }

    /**
     * Runs after onCreate, so the id onCreate read from the preferences has already been captured
     * before it is removed here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String notificationIds = sharedPref.getString("notificationId","");
        if(!notificationIds.isEmpty()) {
            String uid =  sharedPref.getString("currentUserId","");
            FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
            // Notification documents live under
            // NotificationUserThailand/{uid}/{uid}/{notificationId}, and the same path is read in
            // getNotification.
            DocumentReference notiUserDocRef = firebaseFirestore.collection("NotificationUserThailand").document(uid).collection(uid).document(notificationIds);
            // The update is fire and forget: no listener checks whether marking it read succeeded.
            notiUserDocRef.update("isRead", true);
        }

        SharedPreferences.Editor sharedPrefEdit = sharedPref.edit();
        sharedPrefEdit.putString("notificationId","");
        sharedPrefEdit.putString("notiType","");
        sharedPrefEdit.putString("vinNumber","");
        // All three keys are removed after being blanked, so later reads fall back to their
        // defaults.
        sharedPrefEdit.remove("notificationId");
        sharedPrefEdit.remove("notiType");
        sharedPrefEdit.remove("vinNumber");
        sharedPrefEdit.apply();
    }
    
    /**
     * Builds the coloured "current + added = total" line, with the added amount in red. For
     * example, 2500 and 1000000 give "2,500 + 1,000,000 = 1,002,500". The Long is unboxed for the
     * sum, which is then narrowed to int.
     */
    private void setPointsData(int currentPoints, Long getPoints) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        String currentPoint = decimalFormat.format((long) currentPoints);
        String points = decimalFormat.format(getPoints);
        String currentCumulatePoint = decimalFormat.format((int) (currentPoints + getPoints));

        String summaryPoints = "<font color=#003145>" + currentPoint + " </font>" +
                "<font color=#E50012> &#43; " + points + " </font>" +
                "<font color=#003145>= " + currentCumulatePoint + " </font>";

        // API 24 and later need the flags overload of Html.fromHtml; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tvSummaryPoints.setText(Html.fromHtml(summaryPoints, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvSummaryPoints.setText(Html.fromHtml(summaryPoints), TextView.BufferType.SPANNABLE);
        }
    }
    
    /**
     * Loads the notification document for the current user and, only if the read succeeds and the
     * document exists, replaces notificationMessage and fills tvDetails with the same name rules
     * as onCreate.
     */
    private void getNotification(String id) {
        SharedPreferences sharedPref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String uid = sharedPref.getString("currentUserId", "");

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        DocumentReference notiUserDocRef = firebaseFirestore.collection("NotificationUserThailand").document(uid).collection(uid).document(id);
        notiUserDocRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if(task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if(document.exists()) {
                        // The document's field map is turned into JSON with Gson, because
                        // NotificationMessage is built from a JSON string.
                        String tempNotification = new Gson().toJson(document.getData());
                        notificationMessage = new NotificationMessage(tempNotification);
                        if(notificationMessage.getCampaignNameEn().isEmpty()) {
                            tvDetails.setText(getString(R.string.CampaignInactiveDetail));
                        } else {
                            if (Locale.getDefault().getLanguage().equals("th")) {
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
     * Calls the "campaignGetPoints" function with the user id, notificationId and a token. The
     * result data is converted to a JSON string, and the returned task completes with that string.
     */
    private Task<String> callFunctionCampaignGetPoints() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("currentUserId","");

        Map<String, Object> data = new HashMap<>();
        data.put("userId", uid);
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
                        // If the call failed, getResult throws here, so the returned task fails
                        // too and the caller's failure branch handles it.
                        return new Gson().toJson(task.getResult().getData());
                    }
                });
    }

    /**
     * Shows the spinner, runs the claim call and hides the spinner on every completion, whether or
     * not it succeeded.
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

                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            try {
                                // The reply must contain "isGetPoint" and "currentPoints". A
                                // missing key or malformed JSON throws JSONException, which is
                                // only printed, so the screen stays unchanged.
                                JSONObject json = new JSONObject(result);
                                boolean isGetPoint = json.getBoolean("isGetPoint");
                                int currentPoint = json.getInt("currentPoints");

                                // false means the points were added by this call: the local
                                // message is updated and the sum redrawn. true means they were
                                // collected before, and only an alert is shown.
                                if(!isGetPoint) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(notificationMessage != null) {
                                                // The new total is the server's currentPoints plus
                                                // the notification's points, for example 4000 + 500
                                                // = 4500, narrowed to int.
                                                int summaryPoints = (int) (currentPoint + notificationMessage.getPoints());
                                                notificationMessage.setGetPoint(true);
                                                notificationMessage.setCurrentPoints(currentPoint);
                                                notificationMessage.setSummaryPoints(summaryPoints);
                                                // The sum is only redrawn when a notification
                                                // message is loaded. On the preferences path without
                                                // a fetched document, the earlier sum stays, but the
                                                // claim view is still hidden.
                                                setPointsData(currentPoint, notificationMessage.getPoints());
                                            }

                                            Glide.with(getApplicationContext()).asGif().load(R.drawable.gifservicepoints).into(giftBoxAnimate);
                                            getPointsView.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    // Already get point.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is skipped once the activity is
                                            // finishing, since it needs a live window.
                                            if(!isFinishing()) Utils.alertDialog(NotiCampaignInactiveActivity.this, getString(R.string.CampaignAlreadyGotPoints));
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Exception e = task.getException();
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                            }
                            // Any failure other than a null exception is reported to the user with
                            // the exception's localized message, again only while the activity is
                            // not finishing.
                            if (e != null && !isFinishing()) Utils.alertDialog(NotiCampaignInactiveActivity.this, e.getLocalizedMessage());
                        }

                    }
                });
    }
}

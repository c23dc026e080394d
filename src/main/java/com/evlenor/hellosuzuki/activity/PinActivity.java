/*
 * Verifies a one-time PIN on either the registration or the log-in path, chosen by the isRegister
 * extra. onCreate copies the extras into fields, shows the phone and reference code, and starts a
 * countdown from the send time and wait stored in MyPreference. A full PIN goes through
 * callFunction, whose callable result becomes a JSON string; status 200 leads to signIn, which
 * branches to getUserMyCar or loadUser. refCode is shared state: resendPin replaces it and
 * validatePin sends it. The busy wheel stays up from a request until its chain ends or fails.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.BuildConfig;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.pinview.PinView;
import com.evlenor.hellosuzuki.manager.HttpManager;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.model.UserMyCar;
import com.evlenor.hellosuzuki.util.Constant;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the 6-digit PIN sent by PhoneActivity and checks it with validatePinRegister or
 * validatePinLogin. A right PIN signs in with the returned custom token; registration then goes on
 * to RegisterPinActivity with the owner's data from the dealer service, log in goes to
 * ChatAppActivity. Both return RESULT_OK so PhoneActivity closes too.
 */
public class PinActivity extends AppCompatActivity {

    /**
     * Calls validatePin once filled; emptied after a refused PIN and after a resend.
     */
    PinView pinView;
    TextView tvPhone, tvRefCode, tvCounterText;
    Button btResend;
    ProgressBar progressBar;
    RelativeLayout progressView, bottomView;
    ProgressWheel wheel;

    /**
     * Optional; handed on to RegisterPinActivity only when the extra was present.
     */
    Dealer dealer;
    String vehicle = "";
    /**
     * Passed through unchanged to RegisterPinActivity; null when no "chassisphoto" extra was sent.
     */
    byte[] chassisPhoto;
    /**
     * These strings default to "" so the request maps and extras built later never hold null.
     */
    String chassisNumber = "";
    String phoneNumber = "";
    String refCode = "";
    /**
     * Picks the function names, tokens and what happens after sign-in.
     */
    Boolean isRegister = false;

    private FirebaseFunctions mFunctions;
    /**
     * Kept so a restart after a resend and onDestroy can cancel the running timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.GoToPin));

        if (getIntent().hasExtra("dealer")) {
            dealer = (Dealer) getIntent().getSerializableExtra("dealer");
        }
        if (getIntent().getStringExtra("vehicle") != null) {
            vehicle = getIntent().getStringExtra("vehicle");
        }
        // No null check is needed here because getByteArrayExtra already returns null when absent.
        chassisPhoto = getIntent().getByteArrayExtra("chassisphoto");
        if (getIntent().getStringExtra("chassisnumber") != null) {
            chassisNumber = getIntent().getStringExtra("chassisnumber");
        }
        if (getIntent().getStringExtra("phone") != null) {
            phoneNumber = getIntent().getStringExtra("phone");
        }
        if (getIntent().getStringExtra("refCode") != null) {
            refCode = getIntent().getStringExtra("refCode");
        }
        // Without the extra the log-in path is taken.
        isRegister = getIntent().getBooleanExtra("isRegister", false);

        mFunctions = FirebaseFunctions.getInstance(Constant.cFUNCTIONSREGION);

        TextView tvPin = findViewById(R.id.tvPin);
        tvPhone = findViewById(R.id.tvPhone);
        tvRefCode = findViewById(R.id.tvRefCode);
        tvCounterText = findViewById(R.id.tvCounterText);
        TextView tvNoPin = findViewById(R.id.tvNoPin);
        progressBar = findViewById(R.id.progressBar);
        progressView = findViewById(R.id.progressView);
        bottomView = findViewById(R.id.bottomView);
        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // Language comes from the default locale, which decides both the saved title key and the
        // fonts below.
        String language = Locale.getDefault().getLanguage();
        // The title saved by PhoneActivity from VariableThailand/otpTitle; the layout's own text
        // stays when none was fetched.
        String otpTitle = pref.getString(language.equals("th") ? "otpTitleTh" : "otpTitleEn", "");
        if (otpTitle != null && !otpTitle.isEmpty()) {
            tvPin.setText(otpTitle);
        }

        tvPhone.setText(phoneNumber);
        showRefCode();

        pinView = findViewById(R.id.pinview);
        pinView.setPinViewEventListener(new PinView.PinViewEventListener() {
            @Override
            public void onDataEntered(PinView view, boolean fromUser) {
                validatePin(view.getText().toString());
            }
        });
        pinView.requestFocus();

        btResend = findViewById(R.id.btResend);
        btResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendPin();
            }
        });

        FontManager fontManager = new FontManager(this);
        // Thai text gets larger sizes (24 and 22) than English (20 and 18).
        if (language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            tvPin.setTypeface(fontManager.getFontBoldTh());
            tvPin.setTextSize(22);
            tvPhone.setTypeface(fontManager.getFontRegularTh());
            tvRefCode.setTypeface(fontManager.getFontRegularTh());
            tvNoPin.setTypeface(fontManager.getFontRegularTh());
            btResend.setTypeface(fontManager.getFontRegularTh());
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            tvPin.setTypeface(fontManager.getFontBoldEn());
            tvPin.setTextSize(18);
            tvPhone.setTypeface(fontManager.getFontRegularEn());
            tvRefCode.setTypeface(fontManager.getFontRegularEn());
            tvNoPin.setTypeface(fontManager.getFontRegularEn());
            btResend.setTypeface(fontManager.getFontRegularEn());
        }

        startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching this screen's views after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Rebuilt after each resend so the label shows the latest refCode; the Thai label is used only
     * for a "th" locale.
     */
    private void showRefCode() {
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvRefCode.setText("รหัสอ้างอิง: " + refCode);
        } else {
            tvRefCode.setText("Ref. code: " + refCode);
        }
    }

    /**
     * Counts down what is left of timeToWait since the last send ("otpTimeRequest", both written by
     * PhoneActivity). The resend row shows only when nothing is left.
     */
    private void startCountDown() {
        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // 120 seconds when PhoneActivity stored no wait.
        final long timeToWait = pref.getLong("timeToWait", 120);
        long left = 0;
        String otpTimeRequest = pref.getString("otpTimeRequest", "");
        // An empty or unparsable send time leaves left at 0, so the resend row shows at once.
        Date requestDate = otpTimeRequest.isEmpty() ? null : Utils.stringToDate(otpTimeRequest);
        if (requestDate != null) {
            // For example, timeToWait 120 and a send 30 seconds ago gives left = 90.
            left = timeToWait - Utils.diffSeconds(requestDate, new Date());
        }
        if (countDownTimer != null) {
            // A resend calls this again while the previous timer may still run.
            countDownTimer.cancel();
        }
        // left above timeToWait means the elapsed time came out negative; that case also shows the
        // resend row rather than counting.
        if (left <= 0 || left > timeToWait) {
            showResend();
            return;
        }

        progressView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
        // The bar fills with elapsed seconds, so its maximum is the whole wait.
        progressBar.setMax((int) timeToWait);
        showCounter(left, timeToWait);
        // With left = 90 this runs 90000 ms and ticks about once a second.
        countDownTimer = new CountDownTimer(left * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 89500 ms left shows as (89500 + 999) / 1000 = 90 seconds rather
                // than 89.
                showCounter((millisUntilFinished + 999) / 1000, timeToWait);
            }

            @Override
            public void onFinish() {
                showResend();
            }
        }.start();
    }

    private void showCounter(long secondsLeft, long timeToWait) {
        // Elapsed seconds: with timeToWait 120 and 90 left the bar stands at 30.
        progressBar.setProgress((int) (timeToWait - secondsLeft));
        tvCounterText.setText(secondsLeft + " " + getString(R.string.SecondKey));
    }

    private void showResend() {
        progressView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
    }

    private void hideWheel() {
        wheel.setVisibility(View.GONE);
        wheel.stopSpinning();
    }

    private void showWheel() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
    }

    private void showError(final String message) {
        // Callbacks can arrive after the activity began closing, where a dialog must not be shown.
        if (!isFinishing()) {
            Utils.alertDialog(PinActivity.this, message);
        }
    }

    /** messageTh or messageEn of a function's answer, or the generic error when it has none. */
    private String serverMessage(JSONObject json) {
        // The key follows the current default locale, so the message matches the screen language.
        String key = Locale.getDefault().getLanguage().equals("th") ? "messageTh" : "messageEn";
        String message = json.optString(key, "");
        return message.isEmpty() ? getString(R.string.SomethingWentWrong) : message;
    }

    /**
     * Every function call in this screen returns its data as a JSON string, which callers parse
     * with JSONObject.
     */
    private Task<String> callFunction(String name, Map<String, Object> data) {
        return mFunctions
                .getHttpsCallable(name)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // On a failed call getResult throws, so the returned task fails and
                        // callers take their !isSuccessful branch.
                        return new Gson().toJson(task.getResult().getData());
                    }
                });
    }

    // FUNCTION - sendPhoneRegister / sendPhoneLogin, with the data PhoneActivity sends
    private void resendPin() {
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        Map<String, Object> data = new HashMap<>();
        data.put("phone", phoneNumber);
        data.put("device", DeviceName.getDeviceName());
        data.put("osversion", "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT);
        data.put("appversion", "Build 6.12");
        // Both are read from MyPreference and sent as "" when never stored.
        data.put("deviceid", prefs.getString("deviceId", ""));
        data.put("ipaddress", prefs.getString("ipAddress", ""));
        String function;
        // Only registration sends the VIN; each path uses its own token.
        if (isRegister) {
            function = "sendPhoneRegister";
            data.put("vinnumber", chassisNumber);
            data.put("token", BuildConfig.API_KEY_SEND_PHONE_REGISTER);
        } else {
            function = "sendPhoneLogin";
            data.put("token", BuildConfig.API_KEY_SEND_PHONE_LOGIN);
        }

        showWheel();
        callFunction(function, data).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Hidden on every completion, since a resend ends here whatever the outcome.
                hideWheel();
                if (!task.isSuccessful()) {
                    showError(getString(R.string.SomethingWentWrong));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(task.getResult());
                    // A missing or non-numeric status throws JSONException and ends in the generic
                    // error.
                    int status = json.getInt("status");
                    SharedPreferences prefs = getSharedPreferences("MyPreference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    if (status == 200) {
                        // Same state as PhoneActivity keeps after a send, so its wait and block
                        // rules see this resend too.
                        String otpTimeRequest = Utils.getDateNowString();
                        // Missing refCode or sendCount also throw; an empty refCode keeps the one
                        // already shown.
                        String newRefCode = json.getString("refCode");
                        long sendCount = json.getLong("sendCount");
                        if (!newRefCode.isEmpty()) {
                            refCode = newRefCode;
                            editor.putString("refCode", newRefCode);
                        }
                        editor.putString("otpTimeRequest", otpTimeRequest);
                        editor.putBoolean("isOtpBlocked", false);
                        // On the third send the block window starts now; any other count clears
                        // the start time.
                        editor.putString("startBlockingTime", sendCount == 3 ? otpTimeRequest : "");
                        editor.apply();

                        showRefCode();
                        pinView.setText("");
                        // Restarts the countdown from the otpTimeRequest just saved, so the full
                        // wait is shown again.
                        startCountDown();
                    } else {
                        // Status 102 means the send was refused as blocked; an existing start time
                        // is kept so the window is not pushed forward.
                        if (status == 102) {
                            if (prefs.getString("startBlockingTime", "").isEmpty()) {
                                editor.putString("startBlockingTime", Utils.getDateNowString());
                            }
                            editor.putBoolean("isOtpBlocked", true);
                            editor.apply();
                        }
                        showError(serverMessage(json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError(getString(R.string.SomethingWentWrong));
                }
            }
        });
    }

    // FUNCTION - validatePinRegister / validatePinLogin
    private void validatePin(String pin) {
        Map<String, Object> data = new HashMap<>();
        data.put("phone", phoneNumber);
        data.put("pin", pin);
        // Sends the current refCode, which a resend may have replaced.
        data.put("refCode", refCode);
        String function;
        if (isRegister) {
            function = "validatePinRegister";
            data.put("token", BuildConfig.API_KEY_VALIDATE_PIN_REGISTER);
        } else {
            function = "validatePinLogin";
            data.put("token", BuildConfig.API_KEY_VALIDATE_PIN_LOGIN);
        }

        showWheel();
        callFunction(function, data).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // The wheel is hidden only on failure here; on success it stays up through signIn
                // and the loads that follow.
                if (!task.isSuccessful()) {
                    hideWheel();
                    showError(getString(R.string.SomethingWentWrong));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(task.getResult());
                    if (json.getInt("status") == 200) {
                        // A missing customToken throws and is handled by the catch below.
                        signIn(json.getString("customToken"));
                    } else {
                        // A wrong PIN (101) or any refusal: stay here with an empty PIN.
                        hideWheel();
                        pinView.setText("");
                        showError(serverMessage(json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideWheel();
                    showError(getString(R.string.SomethingWentWrong));
                }
            }
        });
    }

    private void signIn(String customToken) {
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        mAuth.signInWithCustomToken(customToken).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (!task.isSuccessful()) {
                    hideWheel();
                    showError(getString(R.string.SomethingWentWrong));
                    return;
                }
                // After a successful sign-in the current user is present.
                String userId = mAuth.getCurrentUser().getUid();
                // Registration needs the owner's data from the dealer service; log in needs the
                // stored user.
                if (isRegister) {
                    getUserMyCar();
                } else {
                    loadUser(userId);
                }
            }
        });
    }

    /**
     * Registration: the owner and the car for this VIN and phone from the dealer service. Only a
     * first row with STATUS_CODE "200" goes on to RegisterPinActivity.
     */
    private void getUserMyCar() {
        Map<String, String> map = new HashMap<>();
        map.put("VIN", chassisNumber);
        map.put("Tel", phoneNumber);
        // The dealer service takes the VIN, the phone and its own token under these keys.
        map.put("Token", BuildConfig.API_KEY_GET_USER_MYCAR);

        Call<List<UserMyCar>> call = HttpManager.getInstance().getService().getUserMyCar(map);
        call.enqueue(new Callback<List<UserMyCar>>() {
            @Override
            public void onResponse(@NonNull Call<List<UserMyCar>> call, @NonNull Response<List<UserMyCar>> response) {
                hideWheel();
                List<UserMyCar> userMyCars = response.body();
                // Signing out here leaves no signed-in account when no owner data came back.
                if (!response.isSuccessful() || userMyCars == null || userMyCars.isEmpty()) {
                    FirebaseAuth.getInstance().signOut();
                    showError(getString(R.string.SomethingWentWrong));
                    return;
                }
                // Only the first row is used; others are ignored.
                UserMyCar userMyCar = userMyCars.get(0);
                if (!"200".equals(userMyCar.getStatusCode())) {
                    // The dealer service knows no car with this VIN for this phone.
                    FirebaseAuth.getInstance().signOut();
                    showError(getString(R.string.NoVinFoundMessage));
                    return;
                }

                Intent intent = new Intent(PinActivity.this, RegisterPinActivity.class);
                intent.putExtra("userMyCar", userMyCar);
                intent.putExtra("chassisphoto", chassisPhoto);
                // RegisterPinActivity reads a dealer extra whenever one is present, so none is put
                // when there is none (it loads the owner's dealer from userMyCar instead).
                if (dealer != null) {
                    intent.putExtra("dealer", dealer);
                }
                intent.putExtra("vehicle", vehicle);
                intent.putExtra("chassisnumber", chassisNumber);
                intent.putExtra("phone", phoneNumber);
                // Tells RegisterPinActivity the owner already has a car from the dealer service.
                intent.putExtra("isHaveCar", true);
                startActivity(intent);
                // Set before finishing so PhoneActivity gets RESULT_OK and closes as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<List<UserMyCar>> call, @NonNull Throwable t) {
                hideWheel();
                FirebaseAuth.getInstance().signOut();
                showError(getString(R.string.SomethingWentWrong));
            }
        });
    }

    /**
     * Log in: the user document and the user's cars make the cached user, as
     * LaunchActivity.getLatestUserData builds it.
     */
    private void loadUser(final String userId) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The user document is keyed by the uid from the custom-token sign-in.
        db.collection("UsersThailand").document(userId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // A missing document signs out, so log in fails as a whole instead of leaving a
                // session without a cached user.
                if (!task.isSuccessful() || !task.getResult().exists()) {
                    hideWheel();
                    FirebaseAuth.getInstance().signOut();
                    showError(getString(R.string.SomethingWentWrong));
                    return;
                }
                // The document's fields go through JSON to build the User.
                final User user = new User(new Gson().toJson(task.getResult().getData()));
                // Cars are found by their userId field, not by document id.
                db.collection("CarsThailand").whereEqualTo("userId", userId).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task2) {
                        hideWheel();
                        if (!task2.isSuccessful()) {
                            FirebaseAuth.getInstance().signOut();
                            showError(getString(R.string.SomethingWentWrong));
                            return;
                        }
                        ArrayList<Car> myCarList = new ArrayList<>();
                        // No matching cars gives an empty array, not null.
                        for (QueryDocumentSnapshot document : task2.getResult()) {
                            myCarList.add(new Car(new Gson().toJson(document.getData())));
                        }
                        user.setMyCar(myCarList.toArray(new Car[myCarList.size()]));

                        // currentUserChat holds the same JSON, as LoginActivity and
                        // RegisterPinActivity store it.
                        String userJson = new Gson().toJson(user);
                        SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // These keys are the signed-in state other screens read; userType is
                        // always "user" on this path.
                        editor.putString("currentUserId", userId);
                        editor.putString("userType", "user");
                        editor.putString("currentUser", userJson);
                        editor.putString("currentUserChat", userJson);
                        editor.apply();

                        String pushId = pref.getString("pushId", "");
                        // The stored push id is sent only when one exists.
                        if (!pushId.isEmpty()) {
                            PushNotifications.updateUserPushId(userId, pushId, PinActivity.this);
                        }

                        Intent intent = new Intent(PinActivity.this, ChatAppActivity.class);
                        // Clears the task so back does not return to the PIN or phone screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}

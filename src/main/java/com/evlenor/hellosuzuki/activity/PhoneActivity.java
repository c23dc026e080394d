/*
 * Collects a phone number and asks one of two Firebase callable functions, sendPhoneRegister or
 * sendPhoneLogin, to send a one-time password, then opens PinActivity with the number, the
 * returned refCode and the extras this screen received. sendOTP is the gate: it reads state kept
 * in the MyPreference shared preferences (last OTP phone, request time, blocking flag and start
 * time) and either warns that sending is blocked, offers to reuse a code still pending, or calls
 * the backend. The completion handlers write that same state back, so each send and each status
 * 102 reply shapes what the next tap does. onResume refreshes the wait and block durations and the
 * OTP titles from Firestore into the same preferences. A RESULT_OK from PinActivity under request
 * code 123 closes this screen too.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.vacxe.phonemask.PhoneMaskManager;
import com.github.vacxe.phonemask.ValueListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneActivity extends AppCompatActivity {

    FirebaseAuth mAuth;
    EditText etPhone;
    Button btSend;
    TextView tvPhone;
    ProgressWheel wheel;
    Dealer dealer;
    /**
     * Defaults to an empty string so the value forwarded to PinActivity is not null when the extra
     * is absent; chassisNumber and phoneNumber follow the same rule.
     */
    String vehicle = "";
    byte[] chassisPhoto;
    String chassisNumber = "";
    /**
     * Written only by the mask listener, never read back from the EditText, so it stays empty
     * until the user types and the send button then shows the empty-phone warning.
     */
    String phoneNumber = "";
    Bitmap chassisPhotoBitmap;
    /**
     * Boxed flags that onCreate always assigns, so unboxing them in the click handler and when
     * forwarding them to PinActivity never meets null once the activity is created.
     */
    Boolean isRegister;
    Boolean isLogin;
    private String mVerificationId;

    private PhoneAuthProvider.ForceResendingToken mResendToken;
    String ipAddress = "";
    /**
     * Seconds during which a previous OTP request still counts as pending; 120 until the cached
     * preference or the Firestore refresh in onResume supplies another value.
     */
    long timeToWait = 120;

    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        //configure toolbar
        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        final TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.MobilePhoneNumber));

        tvPhone = findViewById(R.id.tvPhone);
        tvPhone.setText(getString(R.string.EnterPhoneMessage));
        // Callables are resolved in the asia-east2 region; both send paths use mFunctions without
        // a null check, so it must be assigned here before any tap can reach them.
        mFunctions = FirebaseFunctions.getInstance("asia-east2");

        // Loads the cached values so a tap made before the Firestore reads started in onResume
        // have finished still uses the last known wait time.
        SharedPreferences prfs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        ipAddress = prfs.getString("ipAddress","");
        timeToWait = prfs.getLong("timeToWait", 120);

        FontManager fontManager = new FontManager(this);
        String language = Locale.getDefault().getLanguage();
        // Thai text gets its own typefaces and larger sizes; any other language falls back to the
        // English fonts.
        if (language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            tvPhone.setTypeface(fontManager.getFontRegularTh());
            tvPhone.setTextSize(20);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            tvPhone.setTypeface(fontManager.getFontRegularEn());
            tvPhone.setTextSize(16);
        }

        // getBooleanExtra already returns the default when the key is missing, so both branches
        // give false for an absent extra.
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

        mAuth = FirebaseAuth.getInstance();

        // dealer stays null when the extra is absent and is forwarded to PinActivity unchanged
        // either way.
        if (getIntent().hasExtra("dealer")) {
            this.dealer = (Dealer) getIntent().getSerializableExtra("dealer");
        }

        if (getIntent().hasExtra("vehicle")) {
            this.vehicle = getIntent().getStringExtra("vehicle");
        }

        if (getIntent().hasExtra("chassisphoto")) {
            this.chassisPhoto = getIntent().getByteArrayExtra("chassisphoto");
        }

        if (getIntent().hasExtra("chassisnumber")) {
            this.chassisNumber = getIntent().getStringExtra("chassisnumber");
        }

        if (getIntent().hasExtra("chassisPhotoBitmap")) {
            chassisPhotoBitmap = getIntent().getParcelableExtra("chassisPhotoBitmap");
        }

        etPhone = findViewById(R.id.etPhone);

        // The mask groups input as three, three and four characters, and the listener receives the
        // value the library derives from the masked text.
        final PhoneMaskManager phoneMaskManager = new PhoneMaskManager()
                .withMask("### ### ####")
                .withRegion("")
                .withValueListener(new ValueListener() {
                    @Override
                    public void onPhoneChanged(String phone) {
                        // Removing the plus sign keeps it out of the length check and out of the
                        // phone field sent to the backend.
                        phoneNumber = phone.replace("+", "");
                    }
                });

        phoneMaskManager.bindTo(etPhone);

        btSend = findViewById(R.id.btSend);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number and a number of any length other than 10 are rejected with
                // different toasts; only an exact length of 10 reaches sendOTP.
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(PhoneActivity.this, getString(R.string.PhoneEmptyWarning), Toast.LENGTH_SHORT).show();
                } else if (phoneNumber.length() != 10){
                    Toast.makeText(PhoneActivity.this, getString(R.string.PhoneInvalidWarning), Toast.LENGTH_SHORT).show();
                } else {
                    // Both branches end in sendOTP, which itself picks the register or login
                    // function from isRegister.
                    if (isRegister) {
                        sendOTP();
                    } else {
                        // for login
                        sendOTP();
                    }
                }
            }
        });

        // Posting defers the focus request until the view is attached and laid out, so the forced
        // soft keyboard opens on the phone field.
        etPhone.post(new Runnable() {
            @Override
            public void run() {
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
                InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The three Firestore reads are independent and asynchronous; their results reach
        // preferences and timeToWait only when each completes, possibly after the user has already
        // tapped send.
        getTimeToWait();
        getOtpTitle();
        getTimeToBlocked();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard forced open in onCreate so it does not stay up over the next screen.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhone.getWindowToken(),0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 is the request code every PinActivity launch here uses; a successful PIN screen
        // finishes this one too, so the user does not come back to the phone entry.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Decides what a tap on send does. All edits go through one editor and are applied once,
     * before any dialog or network call. A blocking flag that is still within timeToBlocked shows
     * the blocked warning; otherwise a request for the same number made within timeToWait offers
     * to go straight to the PIN screen; otherwise the register or login function is called.
     */
    private void sendOTP() {
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A number differing from the last one that asked for an OTP discards the stored request
        // time, so the wait window only applies to repeated requests for the same number; a
        // first-ever send has no stored phone and skips this.
        boolean isPhoneChanged = false;
        String fromSaveOtpPhone = prefs.getString("phoneOtp", "");
        if (!fromSaveOtpPhone.isEmpty()) {
            if (!fromSaveOtpPhone.equals(phoneNumber)) {
                editor.remove("otpTimeRequest");
                isPhoneChanged = true;
            }
        }
        // Staged in the editor, so it is saved by the single apply below even when the tap ends in
        // a warning dialog.
        editor.putString("phoneOtp", phoneNumber);

        boolean canContinue = true;
        boolean isGoToPinActivity = false;

        // the removal above is not applied yet, so ignore the stored request time for a new number
        String otpTimeRequest = isPhoneChanged ? "" : prefs.getString("otpTimeRequest", "");
        // Blocking state is not tied to a phone number, so switching numbers does not lift a
        // block.
        String startBlockingTime = prefs.getString("startBlockingTime", "");
        boolean isOtpBlocked = prefs.getBoolean("isOtpBlocked", false);
        long timeToBlocked = prefs.getLong("timeToBlocked", 0);

        // Worked example: with timeToBlocked 3600 and startBlockingTime at 10:00:00, a tap at
        // 10:30:00 gives 1800 seconds, which is not over 3600, so the block stays; a tap at
        // 11:01:00 gives 3660 and clears the block.
        if (isOtpBlocked && !startBlockingTime.isEmpty()) {
            Date dateNow = Utils.stringToDate(Utils.getDateNowString());
            Date dateFromRequest = Utils.stringToDate(startBlockingTime);
            long diffBlocked = Utils.diffSeconds(dateFromRequest, dateNow);
            // Clearing the flag lets this same tap carry on to the pending-request check being
            // skipped and straight to the backend call, since the else-if below is not evaluated.
            if (diffBlocked > timeToBlocked) {
                editor.putString("startBlockingTime", "");
                editor.putBoolean("isOtpBlocked", false);
            } else {
                canContinue = false;
            }
        } else if (!otpTimeRequest.isEmpty()) {
            // Reached when no block is set, or when the flag is set without a start time. Example:
            // a request stored at 10:00:00 and a tap at 10:01:30 gives 90 seconds, within the
            // default 120, so no new OTP is sent and the PIN-screen dialog is offered instead.
            Date dateNow = Utils.stringToDate(Utils.getDateNowString());
            Date dateFromRequest = Utils.stringToDate(otpTimeRequest);
            long secondsSinceRequest = Utils.diffSeconds(dateFromRequest, dateNow);
            if (secondsSinceRequest <= timeToWait) {
                canContinue = false;
                isGoToPinActivity = true;
            }
        }

        // Applies the phone change, the removal of otpTimeRequest and any block clearing together
        // before the dialogs or the callable run.
        editor.apply();

        // isGoToPinActivity is only set together with canContinue false, so it must be checked
        // first or the pending case would show the blocked warning.
        if (isGoToPinActivity) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(PhoneActivity.this);
            builder.setMessage(getString(R.string.GoToPinMessage));
            builder.setPositiveButton(getString(R.string.GoToPin), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Reuses the refCode saved by the last status 200 reply, falling back to an
                    // empty string when none was stored.
                    String refCode = prefs.getString("refCode", "");
                    Intent intent = new Intent(PhoneActivity.this, PinActivity.class);
                    intent.putExtra("dealer", dealer);
                    intent.putExtra("vehicle", vehicle);
                    intent.putExtra("chassisphoto", chassisPhoto);
                    intent.putExtra("chassisnumber", chassisNumber);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("isRegister", isRegister);
                    intent.putExtra("isLogin", isLogin);
                    if (!refCode.isEmpty()) {
                        intent.putExtra("refCode", refCode);
                    } else {
                        intent.putExtra("refCode", "");
                    }
                    // Same request code as the normal send path, so onActivityResult closes this
                    // screen after a successful PIN entry from either route.
                    startActivityForResult(intent, 123);
                }
            });
            builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });

            AlertDialog dialog = builder.create();
            // The dialog can be closed only with one of its buttons; Cancel leaves the user on the
            // phone screen with nothing sent.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Here canContinue is false only because the block period has not yet passed.
            if (!canContinue) {
                // alert otp is blocked
                AlertDialog.Builder builder1 = new AlertDialog.Builder(PhoneActivity.this);
                builder1.setTitle(getString(R.string.Warning));
                builder1.setMessage(getString(R.string.OtpIsBlocked));
                builder1.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.setCanceledOnTouchOutside(false);
                alert11.show();
            } else {
                // isRegister picks the function; the two differ in the callable name and in
                // whether the chassis number is sent.
                if (isRegister) {
                    // for register
                    sendPhoneRegisterCallFunction();
                } else {
                    sendPhoneLoginCallFunction();
                }
            }
        }
    }

    /**
     * Refreshes the wait window in both the field, used by sendOTP on this screen, and
     * preferences, read by onCreate next time. Failed reads and missing documents leave both
     * unchanged.
     */
    private void getTimeToWait() {
        // get time to wait
        FirebaseFirestore.getInstance().collection("VariableThailand").document("timeToWait").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        // A document without a numeric timeToWait makes requireNonNull throw
                        // inside the listener, so neither the field nor the preference is updated.
                        long tempTimeToWait = Objects.requireNonNull(document.getLong("timeToWait"));
                        timeToWait = tempTimeToWait;
                        SharedPreferences shared = getSharedPreferences("MyPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putLong("timeToWait", tempTimeToWait);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Stores the block duration only in preferences; sendOTP reads it from there on every tap, and
     * a missing value reads as 0 seconds.
     */
    private void getTimeToBlocked() {
        // get time to blocked
        FirebaseFirestore.getInstance().collection("VariableThailand").document("timeToBlocked").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        long tempTimeToBlocked = Objects.requireNonNull(document.getLong("timeToBlocked"));
                        SharedPreferences shared = getSharedPreferences("MyPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putLong("timeToBlocked", tempTimeToBlocked);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Caches the English and Thai OTP titles from one Firestore document in preferences; a missing
     * field comes back as null, and putString with null removes that key.
     */
    private void getOtpTitle() {
        FirebaseFirestore.getInstance().collection("VariableThailand").document("otpTitle").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        String messageEn = document.getString("messageEn");
                        String messageTh = document.getString("messageTh");
                        SharedPreferences shared = getSharedPreferences("MyPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putString("otpTitleEn", messageEn);
                        editor.putString("otpTitleTh", messageTh);
                        editor.apply();
                    }
                }
            }
        });
    }

    // FUNCTION - sendPhoneRegister
    private FirebaseFunctions mFunctions;

    /**
     * Builds the payload for the register callable from phoneNumber, chassisNumber, device details
     * and the deviceId and ipAddress kept in preferences, which are sent as empty strings if never
     * stored.
     */
    private Task<String> callFunctionSendPhoneRegister() {
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String DEVICENAME = DeviceName.getDeviceName();
        String DEVICEID = prefs.getString("deviceId", "");
        String IPADDRESS = prefs.getString("ipAddress", "");

        Map<String, Object> data = new HashMap<>();
        data.put("phone", phoneNumber);
        data.put("device", DEVICENAME);
        data.put("osversion", "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT);
        data.put("appversion", "Build 6.12");
        data.put("deviceid", DEVICEID);
        data.put("vinnumber", chassisNumber);
        data.put("ipaddress", IPADDRESS);
        data.put("token", "YOUR_SEND_PHONE_REGISTER_TOKEN");

        // continueWith turns the callable's data into a JSON string with Gson so the handler can
        // parse it with JSONObject. If the call failed, getResult throws here, so the returned
        // task fails as well and the listener sees it as unsuccessful.
        return mFunctions
                .getHttpsCallable("sendPhoneRegister")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        HttpsCallableResult result = task.getResult();
                        return new Gson().toJson(result.getData());
                    }
                });
    }

    /**
     * Shows the progress wheel, runs the register callable and handles its reply: 200 records the
     * request and opens PinActivity, 102 records a block and shows the server message, any other
     * status only shows the message, and failures or unparsable replies show a generic error.
     */
    private void sendPhoneRegisterCallFunction() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        callFunctionSendPhoneRegister().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Hidden before any branch so the wheel stops on success, error and parse failure
                // alike.
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();

                // Any failed call, whatever its error code, ends in the same generic alert.
                if (!task.isSuccessful()) {
                    Exception e = task.getException();
                    if (e instanceof FirebaseFunctionsException) {
                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                        FirebaseFunctionsException.Code code = ffe.getCode();
                        Object details = ffe.getDetails();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the alert when the activity is already finishing, since a
                            // dialog cannot be shown for a closing window.
                            if (!PhoneActivity.this.isFinishing()) {
                                Utils.alertDialog(PhoneActivity.this, getString(R.string.SomethingWentWrong));
                            }
                        }
                    });
                } else {
                    String result = task.getResult();
                    try {
                        JSONObject json = new JSONObject(result);
                        // A reply without an integer status throws JSONException and falls through
                        // to the generic error alert.
                        int status = json.getInt("status");
                        // refCode and sendCount are read before apply, so a reply missing either
                        // throws before anything is saved and PinActivity is not opened.
                        if (status == 200) {
                            String otpTimeRequest = Utils.getDateNowString();
                            String refCode = json.getString("refCode");

                            SharedPreferences shared = getSharedPreferences("MyPreference", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();

                            // An empty refCode keeps the one stored earlier in preferences, while
                            // the intent below still receives the empty value.
                            if (!refCode.isEmpty()) {
                                editor.putString("refCode", refCode);
                            }

                            // This timestamp starts the timeToWait window that sendOTP checks for
                            // the next tap with the same number.
                            editor.putString("otpTimeRequest", otpTimeRequest);
                            editor.putBoolean("isOtpBlocked", false);

                            long sendCount = json.getLong("sendCount");
                            // Only a sendCount of exactly 3 records a start time; the flag stays
                            // false, so the block begins to count from this send but only applies
                            // once a later 102 reply sets the flag. Example: third send at 10:00,
                            // 102 at 10:05 keeps 10:00 as the start.
                            if (sendCount == 3) {
                                editor.putString("startBlockingTime", otpTimeRequest);
                            } else {
                                editor.putString("startBlockingTime", "");
                            }
                            editor.apply();

                            Intent intent = new Intent(PhoneActivity.this, PinActivity.class);
                            intent.putExtra("dealer", dealer);
                            intent.putExtra("vehicle", vehicle);
                            intent.putExtra("chassisphoto", chassisPhoto);
                            intent.putExtra("chassisnumber", chassisNumber);
                            intent.putExtra("phone", phoneNumber);
                            intent.putExtra("isRegister", isRegister);
                            intent.putExtra("isLogin", isLogin);
                            if (!refCode.isEmpty()) {
                                intent.putExtra("refCode", refCode);
                            } else {
                                intent.putExtra("refCode", "");
                            }
                            startActivityForResult(intent, 123);
                        } else if (status == 102) {
                            // Status 102 marks sending as blocked locally so sendOTP refuses
                            // further sends until timeToBlocked seconds have passed.
                            SharedPreferences prfs = getSharedPreferences("MyPreference", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prfs.edit();

                            String startBlockingTime = prfs.getString("startBlockingTime", "");
                            // An existing start time is kept, so repeated 102 replies do not push
                            // the end of the block further out.
                            if (startBlockingTime.isEmpty()) {
                                editor.putString("startBlockingTime", Utils.getDateNowString());
                            }
                            editor.putBoolean("isOtpBlocked", true);
                            editor.apply();

                            String language = Locale.getDefault().getLanguage();
                            final String message;
                            // Only a Thai locale gets messageTh; every other language gets
                            // messageEn, and a missing message key throws into the generic error
                            // path.
                            if (language.equals("th")) {
                                message = json.getString("messageTh");
                            } else {
                                message = json.getString("messageEn");
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PhoneActivity.this.isFinishing()) {
                                        Utils.alertDialog(PhoneActivity.this, message);
                                    }
                                }
                            });
                        }
                        else {
                            // Any other status changes no stored state and only shows the server's
                            // message.
                            String language = Locale.getDefault().getLanguage();
                            final String message;
                            if (language.equals("th")) {
                                message = json.getString("messageTh");
                            } else {
                                message = json.getString("messageEn");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PhoneActivity.this.isFinishing()) {
                                        Utils.alertDialog(PhoneActivity.this, message);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e1) {
                        // Covers malformed replies and missing keys in every branch above with the
                        // same generic alert.
                        e1.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!PhoneActivity.this.isFinishing()) {
                                    Utils.alertDialog(PhoneActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    // FUNCTION - sendPhoneLogin
    private Task<String> callFunctionSendPhoneLogin() {
        // Same payload as the register builder without the chassis number, sent to sendPhoneLogin
        // in the same region; the Gson conversion and failure propagation work the same way.
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String DEVICENAME = DeviceName.getDeviceName();
        String DEVICEID = prefs.getString("deviceId", "");
        String IPADDRESS = prefs.getString("ipAddress", "");

        Map<String, Object> data = new HashMap<>();
        data.put("phone", phoneNumber);
        data.put("device", DEVICENAME);
        data.put("osversion", "Android OS " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT);
        data.put("appversion", "Build 6.12");
        data.put("deviceid", DEVICEID);
        data.put("ipaddress", IPADDRESS);
        data.put("token", "YOUR_SEND_PHONE_LOGIN_TOKEN");


        return mFunctions
                .getHttpsCallable("sendPhoneLogin")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        HttpsCallableResult result = task.getResult();
                        return new Gson().toJson(result.getData());
                    }
                });
    }

    /**
     * Mirrors sendPhoneRegisterCallFunction for the login callable, writing the same preference
     * keys; a change to the status handling must be made in both to keep sendOTP's checks
     * consistent.
     */
    private void sendPhoneLoginCallFunction() {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        callFunctionSendPhoneLogin().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                wheel.setVisibility(View.GONE);
                wheel.stopSpinning();

                if (!task.isSuccessful()) {
                    Exception e = task.getException();
                    if (e instanceof FirebaseFunctionsException) {
                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                        FirebaseFunctionsException.Code code = ffe.getCode();
                        Object details = ffe.getDetails();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!PhoneActivity.this.isFinishing()) {
                                Utils.alertDialog(PhoneActivity.this, getString(R.string.SomethingWentWrong));
                            }
                        }
                    });
                } else {
                    String result = task.getResult();
                    try {
                        JSONObject json = new JSONObject(result);
                        int status = json.getInt("status");
                        // Success stores refCode and request time exactly as the register path
                        // does, so the pending-request dialog works the same after a login send.
                        if (status == 200) {
                            String otpTimeRequest = Utils.getDateNowString();
                            String refCode = json.getString("refCode");

                            SharedPreferences shared = getSharedPreferences("MyPreference", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();

                            if (!refCode.isEmpty()) {
                                editor.putString("refCode", refCode);
                            }

                            editor.putString("otpTimeRequest", otpTimeRequest);
                            editor.putBoolean("isOtpBlocked", false);
                            long sendCount = json.getLong("sendCount");
                            // As in registration, a sendCount of 3 records the block start without
                            // setting the flag; other counts clear any stored start time.
                            if (sendCount == 3) {
                                editor.putString("startBlockingTime", otpTimeRequest);
                            } else {
                                editor.putString("startBlockingTime", "");
                            }
                            editor.apply();

                            Intent intent = new Intent(PhoneActivity.this, PinActivity.class);
                            intent.putExtra("dealer", dealer);
                            intent.putExtra("vehicle", vehicle);
                            intent.putExtra("chassisphoto", chassisPhoto);
                            intent.putExtra("chassisnumber", chassisNumber);
                            intent.putExtra("phone", phoneNumber);
                            intent.putExtra("isRegister", isRegister);
                            intent.putExtra("isLogin", isLogin);

                            if (!refCode.isEmpty()) {
                                intent.putExtra("refCode", refCode);
                            } else {
                                intent.putExtra("refCode", "");
                            }
                            startActivityForResult(intent, 123);
                        } else if (status == 102) {
                            // Same block recording as registration; sendOTP cannot tell which
                            // function produced the block.
                            SharedPreferences prfs = getSharedPreferences("MyPreference", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prfs.edit();

                            String startBlockingTime = prfs.getString("startBlockingTime", "");
                            if (startBlockingTime.isEmpty()) {
                                editor.putString("startBlockingTime", Utils.getDateNowString());
                            }
                            editor.putBoolean("isOtpBlocked", true);
                            editor.apply();

                            String language = Locale.getDefault().getLanguage();
                            final String message;
                            if (language.equals("th")) {
                                message = json.getString("messageTh");
                            } else {
                                message = json.getString("messageEn");
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PhoneActivity.this.isFinishing()) {
                                        Utils.alertDialog(PhoneActivity.this, message);
                                    }
                                }
                            });
                        }
                        else {
                            // Other statuses show the localized server message and leave
                            // preferences untouched.
                            String language = Locale.getDefault().getLanguage();
                            final String message;
                            if (language.equals("th")) {
                                message = json.getString("messageTh");
                            } else {
                                message = json.getString("messageEn");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PhoneActivity.this.isFinishing()) {
                                        Utils.alertDialog(PhoneActivity.this, message);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e1) {
                        // Parsing errors, including a missing refCode or sendCount, show the
                        // generic alert without saving anything.
                        e1.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!PhoneActivity.this.isFinishing()) {
                                    Utils.alertDialog(PhoneActivity.this, getString(R.string.SomethingWentWrong));
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}

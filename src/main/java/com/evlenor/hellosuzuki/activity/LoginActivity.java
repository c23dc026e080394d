/*
 * Login screen that checks the typed email and password, signs in with Firebase Authentication,
 * then sorts the account into one of three kinds and loads its profile from Firestore before
 * opening ChatAppActivity. Control runs from the login button's click handler through signIn into
 * afterLogin, which reads one Firestore document. Every success path saves the profile JSON, its
 * id and a user type in the "MyPreference" shared preferences, may refresh push registration, and
 * starts the chat screen. Every failure path hides the shared progress wheel and shows the
 * InvalidLogin dialog. Fonts and text sizes are picked from the device language, Thai or other.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.PushNotifications;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity {
    /**
     * The view fields are bound in onCreate and read later by the click handler and the
     * asynchronous callbacks, so onCreate must have run before any login starts.
     */
    EditText etEmailLogin;
    EditText etPasswordLogin;
    TextView tvForgotPassword;
    Button btLogin;
    /**
     * One progress wheel serves every login attempt; signIn shows it, and each completion branch
     * below hides it and stops its spin again.
     */
    ProgressWheel wheel;
    /**
     * Request code passed with the forgot-password screen; onActivityResult does not compare
     * against it, so the result has no effect here.
     */
    private static final int SELECT_FORGOT_PASSWORD = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Utils.setLanguage(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The built-in title is hidden so that only the custom tv_toolbar_title view shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.Login));

        etEmailLogin = findViewById(R.id.etEmailLogin);
        etPasswordLogin = findViewById(R.id.etPasswordLogin);

        tvForgotPassword = findViewById(R.id.tvForgotPassword);

        btLogin = findViewById(R.id.btLogin);
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order (empty email, badly formed email, empty password), and
                // the first one that fails shows its toast and stops; only when all three pass is
                // signIn called. The password is not trimmed, so a password made only of spaces
                // passes the empty check.
                if (etEmailLogin.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.EmailEmptyWarning), Toast.LENGTH_SHORT).show();
                } else if (!Utils.isValidEmail(etEmailLogin.getText().toString())) {
                    Toast.makeText(LoginActivity.this, getString(R.string.EmailIsInvalid), Toast.LENGTH_SHORT).show();
                } else if (etPasswordLogin.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.PasswordEmptyWarning), Toast.LENGTH_SHORT).show();
                } else {
                    signIn(etEmailLogin.getText().toString(), etPasswordLogin.getText().toString());
                }
            }
        });

        FontManager fontManager = new FontManager(this);
        // Only the language code "th" picks the Thai fonts, and each Thai size is 4 larger than
        // its other-language size (24 vs 20, 20 vs 16, 22 vs 18). Both branches clear the button's
        // transformation method, which turns off its default all-caps display.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24f);
            tvForgotPassword.setTypeface(fontManager.getFontRegularTh());
            tvForgotPassword.setTextSize(20f);
            btLogin.setTransformationMethod(null);
            btLogin.setTypeface(fontManager.getFontRegularTh());
            btLogin.setTextSize(22f);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20f);
            tvForgotPassword.setTypeface(fontManager.getFontRegularEn());
            tvForgotPassword.setTextSize(16f);
            btLogin.setTransformationMethod(null);
            btLogin.setTypeface(fontManager.getFontRegularEn());
            btLogin.setTextSize(18f);
        }

        wheel = findViewById(R.id.progress_wheel);
        // The wheel starts hidden and appears only while a sign-in or profile lookup is running.
        wheel.setVisibility(View.GONE);
    }

    /**
     * Takes a View, as an android:onClick handler in a layout does; no code in this class sets it
     * as a listener.
     */
    public void forgotpassword_action(View view){
        Intent forgotpass = new Intent(LoginActivity.this,ForgotPasswordActivity.class);
        startActivityForResult(forgotpass,SELECT_FORGOT_PASSWORD);
    }

    /**
     * Only forwards to the superclass, so nothing returned by the forgot-password screen changes
     * this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * The completion listener is tied to this activity, so the Tasks API drops it when the
     * activity stops, and a late result then runs no callback.
     */
    private void signIn(final String email, final String password) {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();

        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // After a successful sign-in, getCurrentUser returns the signed-in user, so
                    // the uid is available here.
                    String uid = mAuth.getCurrentUser().getUid();
                    afterLogin(uid);
                } else {
                    wheel.setVisibility(View.GONE);
                    wheel.stopSpinning();
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is skipped while the activity is finishing, because
                            // showing a dialog on a closing window can fail.
                            if(!isFinishing()) {
                                Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A successful profile lookup opens ChatAppActivity without finishing this one. If the profile
     * document is missing or the read fails, only the dialog is shown, and nothing here signs the
     * Firebase user out.
     */
    private void afterLogin(final String uid) {
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        boolean isDealer = false;
        String dealerCode = "";
        if (email.contains("corp.example")) {
            // strip the 13-character "@corp.example" suffix to get the dealer code
            dealerCode = email.substring(0, email.length() - 13);
            if (Utils.isNumber(dealerCode)) isDealer = true;
        }

        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        // This test runs before the dealer test, but both can never hold at once: a local part
        // containing "smt" is not numeric. Because contains searches the whole address, "smt"
        // anywhere before the domain qualifies.
        if (email.endsWith("@corp.example") && email.contains("smt")) {
            // SMT account, on the corporate domain only
            db.collection("DealersThailand").document("988888").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot ds = task.getResult();
                        if (ds.exists()) {
                            // The same map is serialized twice, so currentUser and currentUserChat
                            // start out holding identical JSON.
                            final String userJson = new Gson().toJson(ds.getData());
                            final String userJson2 = new Gson().toJson(ds.getData());
                            // Mode 0 is MODE_PRIVATE. apply writes to disk in the background, but
                            // other readers of this SharedPreferences see the new values in memory
                            // at once.
                            SharedPreferences.Editor editor = getSharedPreferences("MyPreference", 0).edit();
                            editor.putString("currentUserId", "988888");
                            editor.putString("userType", "smt");
                            editor.putString("currentUser", userJson);
                            editor.putString("currentUserChat", userJson2);
                            editor.apply();

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            Intent intent = new Intent(LoginActivity.this, ChatAppActivity.class);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isFinishing()) {
                                        Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                                    }
                                }
                            });
                        }
                    } else {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                                }
                            }
                        });
                    }
                }
            });

        } else if (isDealer) {
            // A copy is needed because dealerCode is assigned twice, so it is not effectively
            // final and the anonymous listener cannot capture it.
            final String finalDealerCode = dealerCode;
            db.collection("DealersThailand").document(dealerCode).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot ds = task.getResult();
                        if (ds.exists()) {
                            final String userJson = new Gson().toJson(ds.getData());
                            final String userJson2 = new Gson().toJson(ds.getData());
                            SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The dealer's id is its numeric code taken from the email, not the
                            // Firebase uid.
                            editor.putString("currentUserId", finalDealerCode);
                            editor.putString("userType", "dealer");
                            editor.putString("currentUser", userJson);
                            editor.putString("currentUserChat", userJson2);
                            editor.apply();

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();

                            // pushId is read from the same preference file and is never written in
                            // this class. Push data is updated only when it is non-empty, and the
                            // stored fcmToken, or "" if none is stored, is sent with it.
                            String pushId = sharedPreferences.getString("pushId", "");
                            if (!pushId.isEmpty()) {
                                String fcmToken = sharedPreferences.getString("fcmToken", "");
                                PushNotifications.updateDealerPushId(finalDealerCode, pushId, fcmToken);
                            }

                            Intent intent = new Intent(LoginActivity.this, ChatAppActivity.class);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isFinishing()) {
                                        Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                                    }
                                }
                            });
                        }
                    } else {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                                }
                            }
                        });
                    }
                }
            });

        } else {
            // User
            db.collection("UsersThailand").document(uid).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                // Ordinary users are looked up by Firebase uid in UsersThailand, not by email, and
                // the uid becomes currentUserId with user type "user".
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot ds = task.getResult();
                        if (ds.exists()) {
                            final String userJson = new Gson().toJson(ds.getData());
                            final String userJson2 = new Gson().toJson(ds.getData());
                            SharedPreferences sharedPreferences = getSharedPreferences("MyPreference", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("currentUserId", uid);
                            editor.putString("userType", "user");
                            editor.putString("currentUser", userJson);
                            editor.putString("currentUserChat", userJson2);
                            editor.apply();

                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();

                            String pushId = sharedPreferences.getString("pushId", "");
                            // The default "" means getString returns a non-null value here, so in
                            // effect only a non-empty stored push id triggers the update, which is
                            // given this activity as its context.
                            if (pushId != null && pushId.length() > 0) {
                                PushNotifications.updateUserPushId(uid, pushId, LoginActivity.this);
                            }

                            Intent intent = new Intent(LoginActivity.this, ChatAppActivity.class);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            // Unlike the other branches, this one shows the dialog directly
                            // instead of posting it with runOnUiThread, but it uses the same
                            // isFinishing check.
                            if(!isFinishing()) {
                                Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                            }
                        }
                    } else {
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        // A failed Firestore read gives the same InvalidLogin message as a missing
                        // profile, so the user cannot tell the two cases apart.
                        if(!isFinishing()) {
                            Utils.alertDialog(LoginActivity.this, getString(R.string.InvalidLogin));
                        }
                    }
                }
            });
        }
    }

}

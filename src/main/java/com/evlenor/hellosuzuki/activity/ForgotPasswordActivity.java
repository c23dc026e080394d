/*
 * Collects an email address and asks Firebase Authentication to send a password reset mail to it.
 * The button's click handler validates the input and only then calls sendForgotPassword, which
 * shows a progress wheel while the request runs. On success the activity returns RESULT_OK to its
 * caller and closes. On failure it clears the field, shows a message and stays open for another
 * try.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.google.firebase.auth.FirebaseAuth;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

public class ForgotPasswordActivity extends AppCompatActivity {

    EditText etEmailFP;
    Button btForgotPassword;
    ProgressWheel wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Utils.setLanguage(ForgotPasswordActivity.this);

        //Custom UI
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolBarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolBarTitle.setText(getString(R.string.ForgotYourPassword));

        //Edit text
        etEmailFP = findViewById(R.id.etEmailFP);

        //Button Forgot Password
        btForgotPassword = findViewById(R.id.btForgotPassword);
        btForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so blank input gets the empty-field message rather than
                // the invalid-email one. Only text that passes Utils.isValidEmail is sent.
                if (etEmailFP.getText().toString().isEmpty()) {
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.EmailEmptyWarning), Toast.LENGTH_SHORT).show();
                } else if (!Utils.isValidEmail(etEmailFP.getText().toString())) {
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.EmailIsInvalid), Toast.LENGTH_SHORT).show();
                } else {
                    sendForgotPassword(etEmailFP.getText().toString());
                }
            }
        });

        //Set fonts of title and forgot password button
        FontManager fontManager = new FontManager(ForgotPasswordActivity.this);
        // The Thai locale uses the Thai typefaces at 24 and 22, and other locales use the English
        // ones at 20 and 18. A null transformation method shows the button label as written.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolBarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolBarTitle.setTextSize(24);
            btForgotPassword.setTransformationMethod(null);
            btForgotPassword.setTypeface(fontManager.getFontRegularTh());
            btForgotPassword.setTextSize(22);
        } else {
            tvToolBarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolBarTitle.setTextSize(20);
            btForgotPassword.setTransformationMethod(null);
            btForgotPassword.setTypeface(fontManager.getFontRegularEn());
            btForgotPassword.setTextSize(18);
        }

        //Wheel
        wheel = findViewById(R.id.progress_wheel);
        // The wheel stays hidden until sendForgotPassword starts a request.
        wheel.setVisibility(View.GONE);
    }

    //Send password reset email
    public void sendForgotPassword(String email) {
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        // Passing the activity scopes the listener to it, so the callback is dropped if the
        // activity stops before the task completes.
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Both outcomes clear the field and stop the wheel. Only success returns
                        // RESULT_OK, with an empty intent, and finishes.
                        if (task.isSuccessful()) {
                            etEmailFP.setText("");
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.EmailReset), Toast.LENGTH_LONG).show();
                            //Return result to the calling activity
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            etEmailFP.setText("");
                            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.NoEmailReset), Toast.LENGTH_LONG).show();
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                        }
                    }
                });
    }
}

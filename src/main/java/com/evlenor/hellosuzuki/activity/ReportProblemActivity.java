/*
 * Lets the signed-in person send a free-text problem report to Firestore. onCreate styles the
 * title and wires the send button to sendReport. sendReport rejects an empty message and builds a
 * field map whose identity fields depend on the "userType" preference. It adds a client date and a
 * server timestamp, then writes the map as a new document under a random id. On success the
 * activity returns RESULT_OK to its caller and closes; on failure it stays open with the error
 * shown, so the user can send again.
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ReportProblemActivity extends AppCompatActivity {
    EditText etReport;
    Button btSend;
    ProgressWheel wheel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_problem);
        Utils.setLanguage(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.ReportAProblem));
        FontManager mFontManager = new FontManager(this);

        String deviceLanguage = Locale.getDefault().getLanguage();
        // The Thai locale takes the Thai bold title font at 24sp, and any other language the
        // English one at 20sp.
        if(deviceLanguage.equals("th")){
            tvTitle.setTypeface(mFontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
        }else{
            tvTitle.setTypeface(mFontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
        }

        etReport = (EditText) findViewById(R.id.etReport);

        btSend = (Button) findViewById(R.id.btSend);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReport();
            }
        });

        wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // The wheel stays hidden until a non-empty report is being written.
        wheel.setVisibility(View.GONE);
    }

    public void sendReport() {
        // The check is on the raw text, so a message made only of spaces passes and is sent.
        if (etReport.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.ReportIsEmpty), Toast.LENGTH_LONG).show();
        } else {
            wheel.setVisibility(View.VISIBLE);
            wheel.spin();
            // A random UUID becomes the document id, so each send creates a new document instead
            // of overwriting an earlier report.
            String reportId = UUID.randomUUID().toString();
            String dateNow = Utils.getDateNowString();

            Map<String, Object> report = new HashMap<>();
            report.put("message", etReport.getText().toString());
            SharedPreferences prefs = getSharedPreferences("MyPreference", MODE_PRIVATE);
            String userType = prefs.getString("userType", "");
            String currentUserData = prefs.getString("currentUser", "");

            // At most one branch adds userId, email and fullname. The smt branch uses fixed
            // head-office values instead of the stored record. Any other userType, including an
            // empty one, leaves those three fields out of the report.
            if(userType.equals("smt")){
                Dealer smtUser = new Dealer(currentUserData);
                report.put("userId", "988888");
                report.put("email", "office@company.example");
                report.put("fullname", "Head Office");
            }else if(userType.equals("dealer")){
                Dealer dealerUser = new Dealer(currentUserData);
                // The dealer record supplies no email here, so one is built from the dealer code.
                report.put("userId", dealerUser.getDealer_code());
                report.put("email", dealerUser.getDealer_code() + "@company.example");
                report.put("fullname", dealerUser.getName_th());
            }else if(userType.equals("user")){
                User appUser = new User(currentUserData);
                report.put("userId", appUser.getObjectId());
                report.put("email", appUser.getEmail());
                report.put("fullname", appUser.getFullname());
            }

            // A missing ipAddress entry is stored as an empty string.
            report.put("ipAddress", prefs.getString("ipAddress", ""));
            // createdAt carries the device's date string, while createTimestamp is a placeholder
            // that Firestore replaces with the server's time when the write is applied. The two
            // values can therefore differ.
            report.put("createdAt", dateNow);
            report.put("createTimestamp", FieldValue.serverTimestamp());
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("ReportThailand").document(reportId)
                    .set(report)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            Intent intent = new Intent();
                            // The caller can test for RESULT_OK to learn that the report was
                            // stored; the intent carries no extras.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            wheel.setVisibility(View.GONE);
                            wheel.stopSpinning();
                            Toast.makeText(ReportProblemActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

}

/*
 * Shows a service reminder for one car: which maintenance item is due, when it is due, and whether
 * a free-labor campaign applies, with a button that opens service booking. All displayed data
 * arrives as Intent extras. The operation type code selects a string resource, and the next
 * maintenance date is parsed and reformatted for Thai or English. The button finds the car by
 * chassis number in the user JSON stored in the "MyPreference" preferences and forwards it with
 * the reminder ids to ServiceBookingActivity. During creation, a stored notification id marks the
 * Firestore notification as read, and the reminder keys are then removed from preferences.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.model.User;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class NotiServiceReminderActivity extends AppCompatActivity {

    TextView tvTitle, tvLine1, tvLine2, tvLine3, tvLine4, tvFreeLabor;
    FrameLayout freeLaborView;
    Button btCreateBooking;

    /**
     * The campaign fields start as empty strings so that the free-labor check below still works
     * when those extras are absent; the other fields stay null unless their extra is present.
     */
    String notificationId, serviceReminderId, opTypeCode, vinNumber, nextPmDate, campaignCode = "", campaignNameEn = "", campaignNameTh = "";
    NotificationMessage notificationMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_service_reminder);

        Utils.setLanguage(this);

        // Create the toolbar
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.ServiceReminderHeader));

        // Layout
        tvTitle = findViewById(R.id.sr_tv_title);
        tvLine1 = findViewById(R.id.sr_tv_line1);
        tvLine2 = findViewById(R.id.sr_tv_line2);
        tvLine3 = findViewById(R.id.sr_tv_line3);
        tvLine4 = findViewById(R.id.sr_tv_line4);
        btCreateBooking = findViewById(R.id.btCreateBooking);
        freeLaborView = findViewById(R.id.freeLaborView);
        tvFreeLabor = findViewById(R.id.tvFreeLabor);

        FontManager fontManager = new FontManager(this);
        // The language is taken from the default locale; any value other than "th" uses the
        // English fonts and the smaller text sizes.
        String language = Locale.getDefault().getLanguage();
        if(language.equals("th")) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24f);
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(22f);
            tvLine1.setTypeface(fontManager.getFontRegularTh());
            tvLine1.setTextSize(20f);
            tvLine2.setTypeface(fontManager.getFontBoldTh());
            tvLine2.setTextSize(20f);
            tvLine3.setTypeface(fontManager.getFontRegularTh());
            tvLine3.setTextSize(20f);
            tvLine4.setTypeface(fontManager.getFontBoldTh());
            tvLine4.setTextSize(20f);
            // Clearing the transformation method drops any text transformation from the button
            // style, so the label keeps its own letter case.
            btCreateBooking.setTransformationMethod(null);
            btCreateBooking.setTypeface(fontManager.getFontRegularTh());
            btCreateBooking.setTextSize(19f);
            tvFreeLabor.setTypeface(fontManager.getFontRegularTh());
            tvFreeLabor.setTextSize(20f);
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20f);
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(19f);
            tvLine1.setTypeface(fontManager.getFontRegularEn());
            tvLine1.setTextSize(16f);
            tvLine2.setTypeface(fontManager.getFontBoldEn());
            tvLine2.setTextSize(16f);
            tvLine3.setTypeface(fontManager.getFontRegularEn());
            tvLine3.setTextSize(16f);
            tvLine4.setTypeface(fontManager.getFontBoldEn());
            tvLine4.setTextSize(16f);
            btCreateBooking.setTransformationMethod(null);
            btCreateBooking.setTypeface(fontManager.getFontRegularEn());
            btCreateBooking.setTextSize(15f);
            tvFreeLabor.setTypeface(fontManager.getFontRegularEn());
            tvFreeLabor.setTextSize(16f);
        }

        tvTitle.setText(getString(R.string.ServiceReminderHeader));
        tvLine1.setText(getString(R.string.ServiceReminder1));
        tvLine3.setText(getString(R.string.ServiceReminder3));

        // serviceReminderId, opTypeCode and vinNumber are kept in fields because the booking
        // button reads them later, when it is clicked.
        if(getIntent().hasExtra("serviceReminderId")) {
            serviceReminderId = getIntent().getStringExtra("serviceReminderId");
        }

        if(getIntent().hasExtra("opTypeCode")) {
            opTypeCode = getIntent().getStringExtra("opTypeCode");
            // Codes MA-001 through MA-021 each select the string resource of the same name. Any
            // other code blanks tvLine2, while a missing extra leaves the layout's own text.
            if(opTypeCode.equals("MA-001")) {
                tvLine2.setText(getString(R.string.MA001));
            } else if(opTypeCode.equals("MA-002")) {
                tvLine2.setText(getString(R.string.MA002));
            } else if(opTypeCode.equals("MA-003")) {
                tvLine2.setText(getString(R.string.MA003));
            } else if(opTypeCode.equals("MA-004")) {
                tvLine2.setText(getString(R.string.MA004));
            } else if(opTypeCode.equals("MA-005")) {
                tvLine2.setText(getString(R.string.MA005));
            } else if(opTypeCode.equals("MA-006")) {
                tvLine2.setText(getString(R.string.MA006));
            } else if(opTypeCode.equals("MA-007")) {
                tvLine2.setText(getString(R.string.MA007));
            } else if(opTypeCode.equals("MA-008")) {
                tvLine2.setText(getString(R.string.MA008));
            } else if(opTypeCode.equals("MA-009")) {
                tvLine2.setText(getString(R.string.MA009));
            } else if(opTypeCode.equals("MA-010")) {
                tvLine2.setText(getString(R.string.MA010));
            } else if(opTypeCode.equals("MA-011")) {
                tvLine2.setText(getString(R.string.MA011));
            } else if(opTypeCode.equals("MA-012")) {
                tvLine2.setText(getString(R.string.MA012));
            } else if(opTypeCode.equals("MA-013")) {
                tvLine2.setText(getString(R.string.MA013));
            } else if(opTypeCode.equals("MA-014")) {
                tvLine2.setText(getString(R.string.MA014));
            } else if(opTypeCode.equals("MA-015")) {
                tvLine2.setText(getString(R.string.MA015));
            } else if(opTypeCode.equals("MA-016")) {
                tvLine2.setText(getString(R.string.MA016));
            } else if(opTypeCode.equals("MA-017")) {
                tvLine2.setText(getString(R.string.MA017));
            } else if(opTypeCode.equals("MA-018")) {
                tvLine2.setText(getString(R.string.MA018));
            } else if(opTypeCode.equals("MA-019")) {
                tvLine2.setText(getString(R.string.MA019));
            } else if(opTypeCode.equals("MA-020")) {
                tvLine2.setText(getString(R.string.MA020));
            } else if(opTypeCode.equals("MA-021")) {
                tvLine2.setText(getString(R.string.MA021));
            } else {
                tvLine2.setText("");
            }
        }

        if(getIntent().hasExtra("vinNumber")) {
            vinNumber = getIntent().getStringExtra("vinNumber");
        }

        if(getIntent().hasExtra("nextPmDate")) {
            nextPmDate = getIntent().getStringExtra("nextPmDate");

            // The dashes are dropped and six zeros are appended, so Utils.stringToDate receives
            // the date's digits followed by a zero time part.
            String newDate = nextPmDate.replace("-", "");
            newDate += "000000";

            Date pmDate = Utils.stringToDate(newDate);
            Utils.diffDays(new Date(), pmDate);

            String pmDateStr;

            // Thai display goes through displayExpireDateTh with the th_TH locale; every other
            // language uses displayExpireDate with en_US.
            if(language.equals("th")) {
                pmDateStr = Utils.displayExpireDateTh(pmDate, new Locale("th", "TH"));
            } else {
                pmDateStr = Utils.displayExpireDate(pmDate, new Locale("en", "US"));
            }

            tvLine4.setText(pmDateStr);
        }

        if(getIntent().hasExtra("campaignCode")) {
            campaignCode = getIntent().getStringExtra("campaignCode");
        }

        if(getIntent().hasExtra("campaignNameEn")) {
            campaignNameEn = getIntent().getStringExtra("campaignNameEn");
        }

        if(getIntent().hasExtra("campaignNameTh")) {
            campaignNameTh = getIntent().getStringExtra("campaignNameTh");
        }

        // A non-empty campaign code turns the frame red and shows the free-labor label. An empty
        // code gives a white frame, and GONE removes the label from the layout entirely rather
        // than only hiding it.
        if (campaignCode.isEmpty()) {
            freeLaborView.setBackgroundResource(R.color.colorWhite);
            tvFreeLabor.setVisibility(View.GONE);
        } else {
            freeLaborView.setBackgroundResource(R.color.colorRedSuzuki);
            tvFreeLabor.setVisibility(View.VISIBLE);
        }

        btCreateBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = getSharedPreferences("MyPreference", 0);
                // The user is rebuilt from the "currentUser" JSON on each click, so the car list
                // reflects the stored value at the time of the tap.
                String userJSON = preferences.getString("currentUser", "");

                User currentUser = new User(userJSON);
                Car car = new Car();
                // The loop never breaks, so if several cars share the chassis number the last one
                // wins. With no match, or with a null vinNumber, the booking receives a newly
                // constructed Car.
                if(currentUser.getHaveCar()) {
                    Car[] cars = currentUser.getMyCar();
                    for(int i = 0; i < cars.length; i++) {
                        if(cars[i].getChassisNumber().equals(vinNumber)) {
                            car = cars[i];
                        }
                    }
                }

                // opTypeCode and serviceReminderId are forwarded as they are, so either is null
                // when its extra was absent. isFromChat is always true from this screen.
                Intent intent = new Intent(NotiServiceReminderActivity.this, ServiceBookingActivity.class);
                intent.putExtra("car", car);
                intent.putExtra("opTypeCode", opTypeCode);
                intent.putExtra("serviceReminderId", serviceReminderId);
                intent.putExtra("isFromChat", true);
                startActivity(intent);
            }
        });

        // Marking the notification as read happens once, during creation, not on every resume; an
        // empty stored id skips the Firestore write.
        SharedPreferences preferences = getSharedPreferences("MyPreference", 0);
        notificationId = preferences.getString("notificationId", "");
        if(notificationId.length() > 0) {
            String currentUserId = preferences.getString("currentUserId", "");
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // The document path repeats the user id as a document and as its subcollection:
            // NotificationUserThailand/{userId}/{userId}/{notificationId}. The update's Task is
            // not observed.
            DocumentReference docRef = db.collection("NotificationUserThailand").document(currentUserId)
                    .collection(currentUserId).document(notificationId);

            docRef.update("isRead", true);
        }

        // Each of these keys ends up removed, so the reminder data read from preferences is
        // consumed once and is not reused by a later launch.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("serviceReminderId", "");
        editor.putString("opTypeCode", "");
        editor.putString("vinNumber", "");
        editor.putString("nextPmDate", "");
        editor.putString("notificationId", "");

        editor.remove("serviceReminderId");
        editor.remove("opTypeCode");
        editor.remove("vinNumber");
        editor.remove("nextPmDate");
        editor.remove("notificationId");
        editor.apply();
    }
}

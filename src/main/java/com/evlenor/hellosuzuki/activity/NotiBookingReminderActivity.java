/*
 * Shows a service booking reminder for one car. The maintenance type code picks a label, the
 * appointment date is formatted in Thai or English, and the My Booking button's visibility follows
 * the day difference. Booking values come from three sources, each overriding the one before:
 * "MyPreference" keys, saved instance state, then a NotificationMessage extra. The button finds
 * the matching car in the signed-in user's list by chassis number and opens
 * ServiceBookingActivity. onCreate ends by marking the notification read in Firestore and blanking
 * its keys, while onSaveInstanceState keeps the three booking values.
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

public class NotiBookingReminderActivity extends AppCompatActivity {

    Button btMyBooking;
    FrameLayout freeLaborView;
    TextView tvTitle, tvLine2, tvLine3, tvLine4, tvFreeLabor;
    /**
     * The empty-string defaults let the isEmpty check work when no source supplies a date or code;
     * vinNumber starts null.
     */
    String appointmentDate = "", opTypeCode = "", vinNumber, notificationId;
    String campaignCode = "", campaignNameEn = "", campaignNameTh = "";
    NotificationMessage notificationMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_booking_reminder);

        // Set language
        Utils.setLanguage(this);

        //Set custom Toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        //Set title in the Toolbar
        TextView tv_toolbar_title = (TextView)findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.ServiceBookingReminderHeader));

        tvTitle = (TextView)findViewById(R.id.sr_tv_title);
        tvLine2 = (TextView)findViewById(R.id.sr_tv_line2);
        tvLine3 = (TextView)findViewById(R.id.sr_tv_line3);
        tvLine4 = (TextView)findViewById(R.id.sr_tv_line4);
        btMyBooking = (Button)findViewById(R.id.btMyBooking);
        freeLaborView = (FrameLayout)findViewById(R.id.freeLaborView);
        tvFreeLabor = (TextView)findViewById(R.id.tvFreeLabor);

        FontManager fontManager = new FontManager(this);
        // "th" selects Thai fonts at larger sizes for every label; any other language gets the
        // English fonts and smaller sizes.
        String currentLanguage = Locale.getDefault().getLanguage();
        if(currentLanguage.equals("th")){
            tv_toolbar_title.setTypeface(fontManager.getFontBoldTh());
            tv_toolbar_title.setTextSize(24);

            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(25);
            tvLine2.setTypeface(fontManager.getFontBoldTh());
            tvLine2.setTextSize(20);
            tvLine3.setTypeface(fontManager.getFontRegularTh());
            tvLine3.setTextSize(20);
            tvLine4.setTypeface(fontManager.getFontBoldTh());
            tvLine4.setTextSize(20);

            btMyBooking.setTransformationMethod(null);
            btMyBooking.setTypeface(fontManager.getFontRegularTh());
            btMyBooking.setTextSize(19);

            tvFreeLabor.setTypeface(fontManager.getFontRegularTh());
            tvFreeLabor.setTextSize(20);
        }else{
            tv_toolbar_title.setTypeface(fontManager.getFontBoldEn());
            tv_toolbar_title.setTextSize(20);

            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(22);
            tvLine2.setTypeface(fontManager.getFontBoldEn());
            tvLine2.setTextSize(16);
            tvLine3.setTypeface(fontManager.getFontRegularEn());
            tvLine3.setTextSize(16);
            tvLine4.setTypeface(fontManager.getFontBoldEn());
            tvLine4.setTextSize(16);

            btMyBooking.setTransformationMethod(null);
            btMyBooking.setTypeface(fontManager.getFontRegularEn());
            btMyBooking.setTextSize(15);

            tvFreeLabor.setTypeface(fontManager.getFontRegularEn());
            tvFreeLabor.setTextSize(16);
        }

        tvTitle.setText(getString(R.string.BookingReminderTitle));
        tvLine3.setText(getString(R.string.ServiceReminder3));

        // Preference values replace the empty defaults only when they are non-empty.
        SharedPreferences sp = getSharedPreferences("MyPreference", 0);

        String prefAppointmentDate = sp.getString("appointmentDate", "");
        String prefOpTypeCode = sp.getString("opTypeCode", "");
        String prefVinNumber = sp.getString("vinNumber", "");
        if(!prefAppointmentDate.isEmpty()){
            appointmentDate = prefAppointmentDate;
        }
        if(!prefOpTypeCode.isEmpty()){
            opTypeCode = prefOpTypeCode;
        }
        if(!prefVinNumber.isEmpty()){
            vinNumber = prefVinNumber;
        }
        // A restored bundle overrides the preference values. The current value is passed as the
        // default, so a missing key, or one stored as null, leaves the field unchanged.
        if(savedInstanceState != null){
            appointmentDate = savedInstanceState.getString("appointmentDate", appointmentDate);
            opTypeCode = savedInstanceState.getString("opTypeCode", opTypeCode);
            vinNumber = savedInstanceState.getString("vinNumber", vinNumber);
        }

        // When present, the notification extra wins over both earlier sources.
        if(getIntent().hasExtra("notificationMessage")){
            notificationMessage = (NotificationMessage) getIntent().getSerializableExtra("notificationMessage");
            appointmentDate = notificationMessage.getAppointmentDate();
            opTypeCode = notificationMessage.getOpTypeCode();
            vinNumber = notificationMessage.getVinNumber();
        }

        // Both a date and a type code are needed to fill tvLine2 and tvLine4. Otherwise those
        // views keep their layout text and the button keeps its layout visibility. Codes MA-001 to
        // MA-021 each map to their own string, and any other code blanks tvLine2.
        if(!appointmentDate.isEmpty() && !opTypeCode.isEmpty() ){
            // 1. Line 2
            if(opTypeCode.equals("MA-001"))         tvLine2.setText(getString(R.string.MA001));
            else if(opTypeCode.equals("MA-002"))    tvLine2.setText(getString(R.string.MA002));
            else if(opTypeCode.equals("MA-003"))    tvLine2.setText(getString(R.string.MA003));
            else if(opTypeCode.equals("MA-004"))    tvLine2.setText(getString(R.string.MA004));
            else if(opTypeCode.equals("MA-005"))    tvLine2.setText(getString(R.string.MA005));
            else if(opTypeCode.equals("MA-006"))    tvLine2.setText(getString(R.string.MA006));
            else if(opTypeCode.equals("MA-007"))    tvLine2.setText(getString(R.string.MA007));
            else if(opTypeCode.equals("MA-008"))    tvLine2.setText(getString(R.string.MA008));
            else if(opTypeCode.equals("MA-009"))    tvLine2.setText(getString(R.string.MA009));
            else if(opTypeCode.equals("MA-010"))    tvLine2.setText(getString(R.string.MA010));
            else if(opTypeCode.equals("MA-011"))    tvLine2.setText(getString(R.string.MA011));
            else if(opTypeCode.equals("MA-012"))    tvLine2.setText(getString(R.string.MA012));
            else if(opTypeCode.equals("MA-013"))    tvLine2.setText(getString(R.string.MA013));
            else if(opTypeCode.equals("MA-014"))    tvLine2.setText(getString(R.string.MA014));
            else if(opTypeCode.equals("MA-015"))    tvLine2.setText(getString(R.string.MA015));
            else if(opTypeCode.equals("MA-016"))    tvLine2.setText(getString(R.string.MA016));
            else if(opTypeCode.equals("MA-017"))    tvLine2.setText(getString(R.string.MA017));
            else if(opTypeCode.equals("MA-018"))    tvLine2.setText(getString(R.string.MA018));
            else if(opTypeCode.equals("MA-019"))    tvLine2.setText(getString(R.string.MA019));
            else if(opTypeCode.equals("MA-020"))    tvLine2.setText(getString(R.string.MA020));
            else if(opTypeCode.equals("MA-021"))    tvLine2.setText(getString(R.string.MA021));
            else tvLine2.setText("");

            // 2. Line 4
            String tmpDate = appointmentDate.replace("-","") + "000000"; // 2023-01-20 --> 20230120000000
            // The string built above stands for midnight at the start of the appointment day, so
            // the difference is measured from that moment.
            Date d1 = Utils.stringToDate(tmpDate);
            Date d2 = new Date();
            // A negative diffDays hides the button, and zero or more shows it.
            long diffDays = Utils.diffDays(d2, d1);
            String expiredDateString;

            if(currentLanguage.equals("th")){
                // Thai uses its own formatter with the th-TH locale; every other language uses the
                // en-US formatter.
                expiredDateString = Utils.displayExpireDateTh(d1, new Locale("th","TH"));
            }else{
                expiredDateString = Utils.displayExpireDate(d1, new Locale("en","US"));
            }

            if(diffDays < 0){
                btMyBooking.setVisibility(View.GONE);
            }else{
                btMyBooking.setVisibility(View.VISIBLE);
            }
            tvLine4.setText(expiredDateString);
        }

        // Whatever the booking values, the free-labor area always gets a white background and its
        // text stays hidden.
        freeLaborView.setBackgroundResource(R.color.colorWhite);
        tvFreeLabor.setVisibility(View.GONE);

        btMyBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sp = getSharedPreferences("MyPreference", 0);
                // The stored currentUser string is passed to User, whose getHaveCar and getMyCar
                // decide which cars can be matched.
                String currentUser = sp.getString("currentUser","");

                User user = new User(currentUser);
                Car selectedCar = new Car();

                // selectedCar starts as a new empty Car, and that empty Car is sent when the user
                // has no car or no chassis number equals vinNumber. The loop never breaks, so with
                // duplicate chassis numbers the last match wins.
                if(user.getHaveCar()){
                    Car[] carList = user.getMyCar();
                    for(int i=0; i<carList.length; i++){
                        if(carList[i].getChassisNumber().equals(vinNumber)){
                            selectedCar = carList[i];
                        }
                    }
                }

                Intent intent01 = new Intent(NotiBookingReminderActivity.this, ServiceBookingActivity.class);
                // Passing a Car through putExtra requires Car to be Serializable or Parcelable.
                intent01.putExtra("car",selectedCar);
                intent01.putExtra("isFromChat", false);
                startActivity(intent01);
            }
        });

        // Marking as read and clearing the keys happen in onCreate, after the fields were copied
        // from preferences. If the screen is recreated without the extra, the fields come from the
        // saved instance state.
        SharedPreferences.Editor editor = sp.edit();
        notificationId = sp.getString("notificationId", "");

        // Same Firestore path as the other notification screens:
        // NotificationUserThailand/{userId}/{userId}/{notificationId}, updated without a failure
        // listener.
        if(!notificationId.isEmpty()){
            String currentUserId = sp.getString("currentUserId", "");
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("NotificationUserThailand").document(currentUserId)
                    .collection(currentUserId).document(notificationId).update("isRead", true);
        }
        // Removals run before the puts, so all five keys are left as empty strings, which the
        // isEmpty checks above treat as absent on the next launch.
        editor.putString("notificationId", "");
        editor.putString("notiType", "");
        editor.putString("vinNumber", "");
        editor.putString("appointmentDate", "");
        editor.putString("opTypeCode", "");
        editor.remove("notificationId");
        editor.remove("notiType");
        editor.remove("vinNumber");
        editor.remove("appointmentDate");
        editor.remove("opTypeCode");
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The values are saved as they stand, including a null vinNumber. On restore, getString
        // with a default returns that default for a null mapping, so any value already taken from
        // preferences is kept.
        outState.putString("appointmentDate", appointmentDate);
        outState.putString("opTypeCode", opTypeCode);
        outState.putString("vinNumber", vinNumber);
    }
}

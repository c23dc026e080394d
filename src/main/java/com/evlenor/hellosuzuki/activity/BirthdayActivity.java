/*
 * Lets the user pick a birthday in a date picker and saves it to the UsersThailand document named
 * by the cached "currentUserId". The picker's listener keeps the chosen date in the birthday field
 * and shows it in the field. Save refuses to go on while no date is chosen. saveBirthday writes
 * the yyyyMMdd value with two timestamps, then patches the cached "currentUser" JSON. Cancel
 * closes without writing anything.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.Constant;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Asks a user with a car for the birthday (from Settings, comeFrom "settings", or from the chat
 * list's birthday popup, comeFrom ""). The date is stored as yyyyMMdd in the user document and in
 * the cached "currentUser"; the screen then closes back to where it came from.
 */
public class BirthdayActivity extends AppCompatActivity {

    EditText etBirthday;
    ProgressWheel wheel;
    /**
     * Null until a date is picked. It gates Save and reopens the picker on the same day.
     */
    Date birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);

        Utils.setLanguage(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Final so that the picker listener can read it when it chooses the year shown.
        final boolean isThai = Locale.getDefault().getLanguage().equals("th");
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(isThai ? "เพิ่มวันเกิดของคุณ" : "Add your birthday");

        TextView tvTopBirthday = findViewById(R.id.tvTopBirthday);
        TextView tvBottomBirthday = findViewById(R.id.tvBottomBirthday);
        etBirthday = findViewById(R.id.etBirthday);
        wheel = findViewById(R.id.progress_wheel);
        wheel.setVisibility(View.GONE);

        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date or, when none has been chosen yet, on
                // today's day thirty years back.
                Calendar calendar = new GregorianCalendar();
                if (birthday != null) {
                    calendar.setTime(birthday);
                } else {
                    calendar.add(Calendar.YEAR, -30);
                }
                DatePickerDialog dialog = new DatePickerDialog(BirthdayActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like GregorianCalendar's, so they pass
                        // straight through, and the stored time is local midnight. In the text,
                        // month index 2 shows as "03", and year 1990 shows as 2533 in Thai (1990 +
                        // 543).
                        birthday = new GregorianCalendar(year, month, dayOfMonth).getTime();
                        // dd/MM/yyyy, with the Buddhist year in Thai (Utils' date helpers take
                        // dates before 2001 for seconds, so birthdays are formatted here)
                        etBirthday.setText(String.format(Locale.US, "%02d/%02d/%d", dayOfMonth, month + 1, isThai ? year + 543 : year));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // With the maximum set to now, no future day can be chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        Button btCancel = findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button btSaveBirthday = findViewById(R.id.btSaveBirthday);
        btSaveBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save with no date picked only shows an alert; nothing is written.
                if (birthday == null) {
                    Utils.alertDialog(BirthdayActivity.this, getString(R.string.DateEmptyWarning));
                } else {
                    saveBirthday();
                }
            }
        });

        FontManager fontManager = new FontManager(this);
        if (isThai) {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
            tvTopBirthday.setTypeface(fontManager.getFontBoldTh());
            tvBottomBirthday.setTypeface(fontManager.getFontRegularTh());
            etBirthday.setTypeface(fontManager.getFontRegularTh());
            btCancel.setTypeface(fontManager.getFontRegularTh());
            btSaveBirthday.setTypeface(fontManager.getFontRegularTh());
        } else {
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
            tvTopBirthday.setTypeface(fontManager.getFontBoldEn());
            tvBottomBirthday.setTypeface(fontManager.getFontRegularEn());
            etBirthday.setTypeface(fontManager.getFontRegularEn());
            btCancel.setTypeface(fontManager.getFontRegularEn());
            btSaveBirthday.setTypeface(fontManager.getFontRegularEn());
        }
    }

    private void saveBirthday() {
        final SharedPreferences pref = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // The document id comes from "currentUserId", not from the cached user JSON.
        String userId = pref.getString("currentUserId", "");
        // Locale.US keeps the stored digits Western and the year Gregorian whatever the device
        // language, so the value stays 1990-based and not 2533-based.
        final String birthdayValue = new SimpleDateFormat("yyyyMMdd", Locale.US).format(birthday);
        // One string serves as both the birthday creation stamp and updatedAt, so the two always
        // match.
        String now = (String) DateFormat.format("yyyyMMddHHmmss", new Date());

        Map<String, Object> map = new HashMap<>();
        map.put(Constant.kBIRTHDAY, birthdayValue);
        map.put(Constant.kBIRTHDAYCREATEDATE, now);
        map.put("updatedAt", now);

        // The wheel spins until Firestore reports the update.
        wheel.setVisibility(View.VISIBLE);
        wheel.spin();
        FirebaseFirestore.getInstance().collection("UsersThailand").document(userId).update(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The wheel stops on both outcomes. After a failure the screen stays open,
                        // so Save can be tried again.
                        wheel.setVisibility(View.GONE);
                        wheel.stopSpinning();
                        if (!task.isSuccessful()) {
                            Utils.alertDialog(BirthdayActivity.this, getString(R.string.SomethingWentWrong));
                            return;
                        }
                        // Only the birthday changes in the cached user; every other field stays.
                        try {
                            JSONObject user = new JSONObject(pref.getString("currentUser", "{}"));
                            user.put(Constant.kBIRTHDAY, birthdayValue);
                            pref.edit().putString("currentUser", user.toString()).apply();
                        } catch (JSONException e) {
                            // A cache that cannot be parsed is only logged, and the screen still
                            // closes after a successful write.
                            e.printStackTrace();
                        }
                        // Both callers started this screen for no result, so closing it returns to
                        // Settings (comeFrom "settings") or to the chat list (comeFrom "").
                        finish();
                    }
                });
    }
}

/*
 * Lists vehicle models and passes the one picked to the next screen. The comeFrom extra decides
 * the route. From settings, ChassisScanActivity is started for a result, and a successful result
 * is passed back to this activity's own caller. Otherwise IntroFirstActivity is started and this
 * screen stays on the back stack.
 */
package com.evlenor.hellosuzuki.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.VehicleListAdapter;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

public class SelectVehicleActivity extends AppCompatActivity {
    /**
     * Request code for the chassis scan; onActivityResult acts only on this code.
     */
    private static final int ADD_NEW_CAR = 5;
    ListView listView;
    VehicleListAdapter listAdapter;
    String comeFrom;

    /**
     * The clicked list position indexes this array directly; for example, tapping position 2 sends
     * "CELERIO".
     */
    String[] vehicleArray = new String[] { "SWIFT", "CIAZ", "CELERIO", "ERTIGA", "CARRY", "OTHER" };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        Utils.setLanguage(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.SelectYourVehicle));
        FontManager mFontManager = new FontManager(this);

        String deviceLanguage = Locale.getDefault().getLanguage();
        if(deviceLanguage.equals("th")){
            tvTitle.setTypeface(mFontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
        }else{
            tvTitle.setTypeface(mFontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
        }

        if(getIntent().hasExtra("comeFrom")) {
            comeFrom = getIntent().getStringExtra("comeFrom");
        }else{
            // Defaulting to an empty string lets the click handler call equals without a null
            // check. It also sends every launch without the extra down the non-settings path.
            comeFrom = "";
        }

        listView = (ListView) findViewById(R.id.vehicle_list);
        listAdapter = new VehicleListAdapter();
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(comeFrom.equals("settings")) {
                    Intent intent = new Intent(SelectVehicleActivity.this, ChassisScanActivity.class);
                    intent.putExtra("comeFrom", "settings");
                    intent.putExtra("vehicle", vehicleArray[position]);
                    startActivityForResult(intent, ADD_NEW_CAR);
                }else{
                    Intent intent = new Intent(SelectVehicleActivity.this, IntroFirstActivity.class);
                    intent.putExtra("vehicle", vehicleArray[position]);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the scan, leaves this screen open for another
        // choice.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == ADD_NEW_CAR){
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

}

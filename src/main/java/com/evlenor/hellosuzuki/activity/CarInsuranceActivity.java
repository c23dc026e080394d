/*
 * Lists a fixed set of insurers and opens CallInsuranceActivity for the tapped row. Four parallel
 * arrays describe the insurers; getCarInsurance turns each index into a CarInsurance model, stores
 * the list in the CarInsuranceListManager singleton and tells the adapter to refresh. The click
 * handler reads the same arrays at the tapped position to fill the extras the call screen expects.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.adapter.CarInsuranceListAdapter;
import com.evlenor.hellosuzuki.manager.CarInsuranceListManager;
import com.evlenor.hellosuzuki.model.CarInsurance;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class CarInsuranceActivity extends AppCompatActivity {
    ListView listView;
    CarInsuranceListAdapter listAdapter;
    ArrayList<CarInsurance> carInsurances;

    /**
     * The four arrays are parallel: index x of each describes the same insurer, so they must keep
     * the same length and order. Both getCarInsurance and the click handler index them by
     * position.
     */
    int[] carInsuranceArray = {R.string.Viriyah, R.string.Tokio};
    int[] imageArray = {R.drawable.viriyah, R.drawable.tokiomarine};
    String[] phoneNumberArray = {"1557", "022578080"};
    String[] websiteArray = {"", "https://www.tokiomarine.com/th/th/non-life/customer-service/report-a-claim.html"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance);

        Utils.setLanguage(this);

        //show title with font
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar_title);
        tv.setText(getString(R.string.CarInsurance));

        FontManager fontManager = new FontManager(this);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tv.setTypeface(fontManager.getFontBoldTh());
            tv.setTextSize(24);
        } else {
            tv.setTypeface(fontManager.getFontBoldEn());
            tv.setTextSize(20);
        }

        //listview
        listView = findViewById(R.id.lvCarInsurance);
        // The adapter is attached before getCarInsurance runs, so the notifyDataSetChanged call at
        // its end refreshes a list view that is already bound.
        listAdapter = new CarInsuranceListAdapter();
        listView.setAdapter(listAdapter);
        getCarInsurance();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is used directly as an array index, which matches only while
                // the rows appear in array order.
                int id = carInsuranceArray[i];
                Intent intent = new Intent(CarInsuranceActivity.this, CallInsuranceActivity.class);
                intent.putExtra("phoneNumber", phoneNumberArray[i]);
                intent.putExtra("website", websiteArray[i]);
                // The title is resolved to a localized string here because the call screen
                // displays the extra as it is.
                intent.putExtra("title", getString(carInsuranceArray[i]));

                startActivity(intent);
            }
        });
    }

    /**
     * Builds one model per array index, 2 for the current arrays, then hands the whole list to the
     * manager before asking the adapter to redraw.
     */
    private void getCarInsurance() {
        carInsurances = new ArrayList<>();

        for (int x=0; x<carInsuranceArray.length; x++) {
            CarInsurance carInsurance = new CarInsurance(imageArray[x], getString(carInsuranceArray[x]), phoneNumberArray[x], websiteArray[x]);
            carInsurances.add(carInsurance);
        }

        CarInsuranceListManager.getInstance().setMenus(carInsurances);
        listAdapter.notifyDataSetChanged();
    }
}

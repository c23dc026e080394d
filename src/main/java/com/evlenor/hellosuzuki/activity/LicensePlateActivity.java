/*
 * Shows a license-plate screen whose button opens BookingDealerSelectionActivity. The plate field
 * gets focus, but its input type is TYPE_NULL, so no soft keyboard opens for it, and this class
 * never reads its text.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.Utils;

public class LicensePlateActivity extends AppCompatActivity {
    Button btLicensePlate;
    EditText etLicensePlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate);
        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        etLicensePlate = (EditText) findViewById(R.id.etLicensePlate);
        // TYPE_NULL stops the soft keyboard from being shown for typing into this field.
        etLicensePlate.setInputType(InputType.TYPE_NULL);
        etLicensePlate.requestFocus();

        btLicensePlate = (Button) findViewById(R.id.btLicensePlate);
        btLicensePlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens dealer selection directly, with no check of the plate field.
                goToDealerSelection();
            }
        });
    }

    private void goToCarSelection() {
        Intent intent = new Intent(LicensePlateActivity.this, BookingCarSelectionActivity.class);
        startActivity(intent);
    }

    private void goToDealerSelection() {
        Intent intent = new Intent(LicensePlateActivity.this, BookingDealerSelectionActivity.class);
        startActivity(intent);
    }
}

/*
 * Shows a single map marker at coordinates passed in the Intent extras "latitude" and "longitude",
 * with the camera at zoom 15. onCreate reads the extras and asks for the map asynchronously.
 * onMapReady then stores the map, adds the marker through addMarker and moves the camera. The
 * toolbar title's typeface and size depend on whether the default locale language is Thai.
 */
package com.evlenor.hellosuzuki.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    /**
     * Boxed values that onCreate fills from the Intent and onMapReady reads to build the LatLng.
     */
    Double latitude;
    Double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        Utils.setLanguage(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(R.string.Location);
        // Thai uses the bold Thai typeface at 24, and other languages use the bold English one at
        // 20. setTextSize(float) takes sp units.
        if(Locale.getDefault().getLanguage().equals("th")){
            FontManager fontManager = new FontManager(this);
            tvToolbarTitle.setTypeface(fontManager.getFontBoldTh());
            tvToolbarTitle.setTextSize(24);
        }else {
            FontManager fontManager = new FontManager(this);
            tvToolbarTitle.setTypeface(fontManager.getFontBoldEn());
            tvToolbarTitle.setTextSize(20);
        }

        // Each coordinate is assigned only when its extra is present.
        if (getIntent().hasExtra("latitude")) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
        }
        if (getIntent().hasExtra("longitude")) {
            longitude = getIntent().getDoubleExtra("longitude", 0);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map delivers onMapReady on the main thread later, after onCreate has set both
        // coordinates.
        mapFragment.getMapAsync(LocationActivity.this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng coordinate = new LatLng(latitude, longitude);
        addMarker(coordinate, "Suzuki", "");
        // Zoom 15 gives a street-level view centred on the marker.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
    }

    private void addMarker(LatLng latLng, String title, String description) {
        // The null check protects any call made before onMapReady; the only call here happens
        // after mMap is assigned.
        if (mMap != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(title);
            markerOptions.snippet(description);
            // The user can drag the marker, but no drag listener is set, so latitude and longitude
            // keep their original values.
            markerOptions.draggable(true);
            markerOptions.icon(BitmapDescriptorFactory.
                    fromResource(R.drawable.user_pin_128));
            mMap.addMarker(markerOptions);
        }
    }
}

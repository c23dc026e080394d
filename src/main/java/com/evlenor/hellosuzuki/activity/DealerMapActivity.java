/*
 * Shows one dealer on a Google map. onCreate reads a Dealer from the "dealer" intent extra, titles
 * the toolbar with its English name and requests the map asynchronously. onMapReady then places a
 * custom pin at the dealer's coordinates and zooms the camera to it. Tapping the pin opens an info
 * window filled with the dealer's name, address and phone.
 */
package com.evlenor.hellosuzuki.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.util.Locale;

public class DealerMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Read in onCreate and used again by onMapReady and the info window, so the "dealer" extra
     * must be present.
     */
    Dealer dealer;

    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap mMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_map);
        Utils.setLanguage(this);

        Intent intent = getIntent();
        dealer = (Dealer) intent.getSerializableExtra("dealer");

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(dealer.getName_en());
        if (Locale.getDefault().getLanguage().equals("th")) {
            FontManager fontManager = new FontManager(this);
            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(24);
        }
        else {
            FontManager fontManager = new FontManager(this);
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(20);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs once the map is ready, and only then can markers be added.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Add a marker at the dealer and move the camera
        mMap = googleMap;
        // Latitude and longitude are stored as strings; a non-numeric value makes parseDouble
        // throw.
        LatLng latlng = new LatLng(Double.parseDouble(dealer.getLatitude()), Double.parseDouble(dealer.getLongitude()));
        // The title and empty snippet are never shown, since the info window builds its own view
        // from the dealer fields.
        addMarker(latlng, "Suzuki" , "");
        // Zoom level 13 centres the camera on the pin.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,13));
    }

    private void addMarker(LatLng latLng, String title, String snippet) {
        // Before onMapReady there is no map, so nothing is added.
        if(mMap != null) {
            MarkerOptions marker = new MarkerOptions();
            marker.position(latLng);
            marker.title(title);
            marker.snippet(snippet);
            marker.draggable(true);
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.suzuki_pin));
            mMap.addMarker(marker);

            // The adapter is set on the whole map and so applies to every marker; returning null
            // from getInfoWindow keeps the default frame around the view from getInfoContents.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    View v = getLayoutInflater().inflate(R.layout.map_info, null);
                    TextView tvName = (TextView) v.findViewById(R.id.tvMapName);
                    TextView tvAddress = (TextView) v.findViewById(R.id.tvMapAddress);
                    TextView tvPhone = (TextView) v.findViewById(R.id.tvMapPhone);

                    tvName.setText(dealer.getName_en());
                    tvAddress.setText(dealer.getAddress_en());
                    tvPhone.setText(dealer.getPhone());

                    // A transparent background lets the default info window frame show around the
                    // custom content.
                    v.setBackgroundColor(Color.TRANSPARENT);

                    return v;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }
            });
        }
    }
}

/*
 * Lets the user pick a point on a map and returns its coordinates to the calling screen. On create
 * it sets up the toolbar, attaches the map fragment and asks the fused location client for the
 * last location. When the map is ready it also reads a last known location from LocationManager
 * and centers the camera there at zoom 18. The marker image stays fixed over the map. When a drag
 * ends, the map point under the screen point measured in onWindowFocusChanged is geocoded on one
 * background thread, and the resulting address is shown in the text view. latitude and longitude
 * are shared by the main thread and that worker, and selectAddress returns them in the result
 * intent.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.fragment.CustomMapFragment;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.MapWrapperLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendLocationActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        MapWrapperLayout.OnDragListener {

    private FusedLocationProviderClient fusedLocationProviderClient;

    private GoogleMap mMap;
    private CustomMapFragment mCustomMapFragment;
    private TextView mLocationTextView;
    private RelativeLayout mMarkerParentView;
    private ImageView mMarkerImageView;
    /**
     * These measurements stay -1 until onWindowFocusChanged first reads the laid-out views, so a
     * drag before that converts the screen point (-1, -1).
     */
    private int imageParentWidth = -1;
    private int imageParentHeight = -1;
    private int imageHeight = -1;
    private int centerX = -1;
    private int centerY = -1;

    LatLng myPosition;
    /**
     * Last known location found by centerMapOnMyLocation, or null when no enabled provider has
     * one.
     */
    Location location;
    // Also set on the geocoding thread.
    volatile Double latitude, longitude;
    // Runs the blocking address lookups off the main thread, one drag after another.
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_location);

        Utils.setLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(R.string.Location);
        if (Locale.getDefault().getLanguage().equals("th")) {
            title.setTypeface(new FontManager(this).getFontBoldTh());
            title.setTextSize(24);
        } else {
            title.setTypeface(new FontManager(this).getFontBoldEn());
            title.setTextSize(20);
        }

        initializeUI();

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Without fine-location permission no fused request is made, so the coordinates stay null
        // unless a later step sets them.
        if (ActivityCompat.checkSelfPermission(SendLocationActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can deliver null when no fix is cached, which leaves the
                    // coordinates unchanged.
                    if (location != null){
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        LatLng currentLatLng = new LatLng(latitude, longitude);
                        myPosition = new LatLng(latitude,longitude);
                        // Zoom 18 is close street level, and it matches the zoom used in
                        // centerMapOnMyLocation.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18.0f);
                        // Before onMapReady there is no map to move yet.
                        if (mMap != null) {
                            mMap.moveCamera(cameraUpdate);
                        }
                    }
                }
            });
        }
    }

    private void initializeUI() {

        // Initialize map
        try {
            // The lookup goes through the framework fragment manager. Any exception from the cast,
            // getMapAsync or setOnDragListener is printed, and the text and marker views below are
            // still bound.
            mCustomMapFragment = (CustomMapFragment) getFragmentManager().findFragmentById(R.id.map);
            mCustomMapFragment.getMapAsync(this);
            mCustomMapFragment.setOnDragListener(SendLocationActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLocationTextView = findViewById(R.id.location_text_view);
        mMarkerParentView = findViewById(R.id.parentView);
        mMarkerImageView = findViewById(R.id.marker_icon_view);
    }

    /**
     * Returns whichever coordinates were set last: the location fix, or the last drag whose
     * geocoding call has returned without throwing.
     */
    public void selectAddress(View v){
        // The boxed Double values choose the Serializable overload of putExtra, so a coordinate
        // that was never set is sent as a null extra.
        Intent it = new Intent();
        it.putExtra("latitude",latitude);
        it.putExtra("longitude",longitude);

        setResult(Activity.RESULT_OK,it);
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap must be stored before centering, because centerMapOnMyLocation and onDrag both
        // dereference it.
        mMap = googleMap;
        // If the fused callback already ran without a map to move, this call still moves the
        // camera to the LocationManager fix.
        centerMapOnMyLocation();

    }

    /**
     * Runs on every focus gain and loss, after layout, so the views report real sizes. The drag
     * target is recomputed each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        imageParentWidth = this.mMarkerParentView.getWidth();
        imageParentHeight = this.mMarkerParentView.getHeight();

        imageHeight = this.mMarkerImageView.getHeight();

        centerX = imageParentWidth/2;
        // The point is shifted down by half the marker height, which is the bottom edge of a
        // marker centered in its parent. For example, a 1080×1600 parent with a 120-pixel marker
        // gives centerX 540 and centerY 800 + 60 = 860.
        centerY = (imageParentHeight/2)+(imageHeight /2);
    }

    private void centerMapOnMyLocation() {
        // setMyLocationEnabled and getLastKnownLocation need this permission, so without it the
        // camera stays wherever the map started.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        this.mMap.setMyLocationEnabled(true);
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Passing true limits getBestProvider to providers that are currently enabled; with none
        // enabled it gives null.
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        this.location = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);

        // Fallback choice: the fix with the smallest accuracy radius wins. For example, network at
        // 30 m and GPS at 8 m gives GPS. Providers with no cached fix are skipped.
        if (this.location == null) {
            // Fall back to the most accurate last known location of any enabled provider
            Location bestLocation = null;
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (bestLocation == null
                        || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
            this.location = bestLocation;
        }

        // When no provider has a fix, the camera is not moved and latitude and longitude keep any
        // value the fused callback set.
        if (this.location != null) {
            latitude = this.location.getLatitude();
            longitude = this.location.getLongitude();
            LatLng currentLatLng = new LatLng(latitude, longitude);
            myPosition = new LatLng(latitude,longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18.0f);
            mMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // shutdown accepts no new lookups, but an already queued one still runs.
        geocodeExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDrag(MotionEvent motionEvent) {
        // Only ACTION_UP triggers a lookup, so one address is fetched when the finger lifts and
        // not on every move.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The projection is read here on the main thread, because GoogleMap must be used from
            // the UI thread. Only the finished LatLng crosses to the worker.
            Projection projection = mMap != null && mMap.getProjection() != null ? mMap.getProjection() : null;

            if (projection != null) {
                final LatLng target = projection.fromScreenLocation(new Point(centerX, centerY));
                // A single-thread executor runs lookups in submission order, so the newest drag's
                // result is written last.
                geocodeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateLocation(target);
                    }
                });
            }
        }

    }

    /**
     * Runs on the geocoding thread, because Geocoder.getFromLocation blocks while it resolves the
     * point.
     */
    private void updateLocation(LatLng rawCenterTarget) {
        if (rawCenterTarget != null) {
            Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addressList = new ArrayList<>();

            try {
                // At most one address is requested. The coordinates are stored only when this call
                // returns; on IOException they keep their earlier value and the list stays empty.
                addressList = mGeocoder.getFromLocation(rawCenterTarget.latitude, rawCenterTarget.longitude, 1);
                latitude = rawCenterTarget.latitude;
                longitude = rawCenterTarget.longitude;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Guards both a null result from the geocoder and an empty result, and in both cases
            // the displayed text is left unchanged.
            if(addressList != null && addressList.size() > 0) {
                String address = addressList.get(0).getAddressLine(0);

                String address0 = null;
                String address1 = null;
                String address2 = null;
                String address3 = null;

                if(address != null){
                    address0 = addressList.get(0).getAddressLine(0);
                }

                // getAddressLine gives null for an index past the address's last line, so each of
                // these checks skips lines that do not exist.
                if(addressList.get(0).getAddressLine(1) != null){
                    address1 = addressList.get(0).getAddressLine(1);
                }

                if(addressList.get(0).getAddressLine(2) != null){
                    address2 = addressList.get(0).getAddressLine(2);
                }

                if(addressList.get(0).getAddressLine(3) != null){
                    address3 = addressList.get(0).getAddressLine(3);
                }

                // Joins up to the first four lines with commas and no spaces. For example, "12
                // Main Rd", "District" and two missing lines give "12 Main Rd,District".
                if(address1 != null){
                    address0 += "," + address1;
                }

                if(address2 != null){
                    address0 += "," + address2;
                }

                if(address3 != null){
                    address0 += "," + address3;
                }

                if(address0 != null){
                    final String addressText = address0;
                    // The TextView may only be changed on the UI thread, so the finished text is
                    // posted there from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLocationTextView.setText(addressText);
                        }
                    });
                }
            }
        }
    }
}

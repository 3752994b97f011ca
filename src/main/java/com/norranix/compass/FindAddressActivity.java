/*
 * Captures one location fix, geocodes it and saves it to the location database, then finishes
 * without ever setting a layout. onCreate uses a last known fix when there is one and otherwise
 * registers for updates from each enabled provider; onLocationChanged, reached either way, removes
 * the listener, keeps the coordinates and address in SharedState while it works, inserts the row
 * and clears that state on success. Every exit path calls finish, and onDestroy removes the
 * listener again in case no fix ever came.
 */
package com.norranix.compass;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.location.LocationDatabase;
import helpers.SharedState;

/**
 * Adds a place to the saved list: takes the current fix, finds its address through the Geocoder,
 * stores it like the seeded rows of LocationListActivity, then closes.
 */
public class FindAddressActivity extends AppCompatActivity implements LocationListener {

    /** This screen's ad flag, set by ActivitySplash from the config. */
    public static String adSetting = "0";

    /**
     * Set first thing in onCreate, before any early finish, so onDestroy can always call
     * removeUpdates on it.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either permission is enough; with neither, the screen closes before any location call is
        // made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Location permission is needed", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The network provider's last fix is tried before GPS's, and it is used as found, with no
        // check of its age.
        Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) {
            last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (last != null) {
            // onLocationChanged does the saving and calls finish; returning here keeps the update
            // requests below from being made.
            onLocationChanged(last);
            return;
        }
        // No fix yet: the first update from an enabled provider is saved.
        boolean waiting = false;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Zero time and distance deliver the first fix as soon as a provider has one; with
                // both providers enabled, whichever reports first wins, because onLocationChanged
                // removes this listener from both.
                locationManager.requestLocationUpdates(provider, 0, 0, this);
                waiting = true;
            }
        }
        if (!waiting) {
            Toast.makeText(this, "Please turn on location", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        SharedState.pendingLatitude = location.getLatitude();
        SharedState.pendingLongitude = location.getLongitude();
        SharedState.pendingAddress = null;
        try {
            // Runs synchronously on the main thread and asks for at most one result. An
            // IOException, an empty result or a null first address line all leave pendingAddress
            // null and end in the not-found toast.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                SharedState.pendingAddress = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (SharedState.pendingAddress == null) {
            Toast.makeText(this, "Address not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LocationDatabase database = new LocationDatabase(this);
        // Longitude is passed before latitude; the last two arguments are labelled strings built
        // by concatenation, e.g. a longitude of 12.5 gives "Longitude: 12.5".
        boolean inserted = database.insertLocation(SharedState.pendingLongitude, SharedState.pendingLatitude, SharedState.pendingAddress, "Longitude: " + SharedState.pendingLongitude, "Latitude: " + SharedState.pendingLatitude);
        // SharedState is cleared only on success; after a failed insert it still holds this fix
        // when the screen closes.
        if (inserted) {
            SharedState.pendingLatitude = null;
            SharedState.pendingLongitude = null;
            SharedState.pendingAddress = null;
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a screen closed before any update arrived, so the registration does not outlive
        // the activity.
        locationManager.removeUpdates(this);
    }
}

// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient: hands
// on to Android's LocationManager (which the host provides) for the last known fix and for updates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of all providers, or null when none has one. */
    @SuppressWarnings("MissingPermission")
    public Task<Location> getLastLocation() {
        Location newest = null;
        try {
            // The newest last known fix across every platform provider, by fix time, takes the
            // place of the fused provider's own last location.
            for (String provider : locationManager.getAllProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    /** Asks the provider that fits the request's priority for updates, delivered on the looper. */
    @SuppressWarnings("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider;
        // Priority only picks one platform provider and the fastest interval is never passed on; a
        // null looper means the main looper here, while the real client calls back on the calling
        // thread.
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY: provider = LocationManager.GPS_PROVIDER; break;
            case LocationRequest.PRIORITY_NO_POWER: provider = LocationManager.PASSIVE_PROVIDER; break;
            default: provider = LocationManager.NETWORK_PROVIDER;
        }
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        removeLocationUpdates(callback); // a callback's new request replaces its earlier one
        listeners.put(callback, listener);
        try {
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f,
                    listener, looper != null ? looper : Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Stops the updates requested for this callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}

// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (fused location
// provider is not served here): hands out a FusedLocationProviderClient backed by Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() { }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

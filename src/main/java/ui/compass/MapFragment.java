/*
 * Centres a Google map on the device location and passes a snapshot bitmap of the loaded map to
 * the BitmapCallback given at construction. When the map is ready, location permission is checked
 * and asked for with code 111 if neither fine nor coarse is granted; then the last known location
 * is used or, if there is none, high-accuracy updates are requested. Both paths zoom to level 15,
 * apply the type set through setMapType and take the snapshot once the map reports loaded. Live
 * updates are removed in onPause and requested again in onResume once they have been started.
 */
package ui.compass;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.norranix.compass.R;

import com.google.android.gms.tasks.Task;

public class MapFragment extends Fragment {

    /**
     * Receives each snapshot bitmap; assigned only by the one-argument constructor.
     */
    BitmapCallback bitmapCallback;

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public MapFragment(BitmapCallback onBitmapReady) {
        this.bitmapCallback = onBitmapReady;
    }

    /** Used by the system when it recreates the activity, which then replaces this fragment. */
    public MapFragment() { }

    FusedLocationProviderClient locationClient;

    GoogleMap map;

    /**
     * Compared with "satellite" on every location result; any other value selects the normal map
     * type.
     */
    String mapType;

    /**
     * Becomes true only after requestLocationUpdates passes its permission check, and nothing
     * shown sets it back to false.
     */
    boolean updatesRequested;

    String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Every update recentres the map, reapplies the type and registers a new map-loaded callback,
     * so each location result can lead to one more snapshot.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            Location location = result.getLastLocation();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Same zoom level as onLocationResult uses for the last known location.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
                if(mapType.equals("satellite")) {
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                } else {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                // The snapshot waits for onMapLoaded so the map is drawn at the new position and
                // type before the bitmap is taken.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override public void onMapLoaded() {
                        map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                            @Override public void onSnapshotReady(Bitmap bitmap) {
                                bitmapCallback.onBitmap(bitmap);
                            }
                        });
                    }
                });
            }
        }
    };
    private void requestLocation(GoogleMap map) {
        // Permission is asked for only when both fine and coarse are denied; either one is enough
        // to carry on.
        if(ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(locationPermissions, 111);
            return;
        }
        // Turns on the map's own location layer, which needs one of the permissions just checked.
        map.setMyLocationEnabled(true);
        // getLastLocation can complete with a null location, for example when no fix is cached;
        // onLocationResult then falls back to live updates.
        this.locationClient.getLastLocation().addOnCompleteListener(task -> onLocationResult(map, task));
    }

    private void onLocationResult(GoogleMap map, Task<Location> task) {
        Location lastLocation = task.getResult();
        if(lastLocation == null) {
            requestLocationUpdates();
        } else {
            LatLng latLng =
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
            if(mapType.equals("satellite")) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override public void onMapLoaded() {
                    map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                        @Override public void onSnapshotReady(Bitmap bitmap) {
                            bitmapCallback.onBitmap(bitmap);
                        }
                    });
                }
            });
        }
    }

    private void requestLocationUpdates() {
        // Asks for an update every second while accepting faster ones down to 1 ms; callbacks are
        // delivered on the Looper of the thread that makes the request.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(1L);

        // Updates are requested when fine or coarse permission is granted, as in requestLocation.
        if(ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            this.locationClient.requestLocationUpdates(locationRequest,
                    this.locationCallback, Looper.myLooper());
            updatesRequested = true;
        }
    }

    /**
     * Returns this so it can be chained after the constructor; the value is read on each location
     * result, so it needs to be set before one arrives.
     */
    public MapFragment setMapType(String type) {
        this.mapType = type;
        return this;
    }
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions,
                                                     int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        if(requestCode == 111) {
            // Retried only when one of the permissions was granted, so a denial is not asked again.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    requestLocation(map);
                    break;
                }
            }
        }
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is created here so it exists before onResume and onPause use it.
        this.locationClient = LocationServices.getFusedLocationProviderClient(getContext());
    }

    @Override public void onResume() {
        super.onResume();
        // Live updates removed in onPause start again, if they had been requested.
        if(updatesRequested) {
            requestLocationUpdates();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Stops live updates while the fragment is paused; onResume adds them back if they had
        // been requested.
        this.locationClient.removeLocationUpdates(this.locationCallback);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        // The map is a child fragment declared in fragment_map; getMapAsync hands over the
        // GoogleMap later through the callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(GoogleMap googleMap) {
                // Stored so the permission result handler can run requestLocation again with the
                // same map.
                map = googleMap;
                // A fragment already removed (a recreated activity replaces its restored one) asks nothing.
                if (isAdded()) {
                    requestLocation(googleMap);
                }
            }
        });
        return view;
    }
}

package ui.compass;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.norranix.compass.R;

import g5.i_2;

public class MapFragment extends Fragment {

    BitmapCallback bitmapCallback;

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * The callback receives every bitmap produced below, from both the last-location path and the
     * location-update path.
     */
    public MapFragment(BitmapCallback onBitmapReady) {
        this.bitmapCallback = onBitmapReady;
    }

    x4.b_2 locationClient;

    y4.c_2 map;

    String mapType;

    String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Location updates repeat the same camera and bitmap handling as onLocationResult.
     */
    private x4.c_2 locationCallback = new x4.c_2() {
        @Override public void b(LocationResult result) {
            super.b(result);
            Location location = result.getLastLocation();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                map.c(y4.b_2.b(latLng, 15.0f));
                // setMapType must be called before any location arrives. The comparison is
                // case-sensitive, so any value other than "satellite" takes the else branch.
                if(mapType.equals("satellite")) {
                    map.g(2);
                } else {
                    map.g(1);
                }
                map.j(new y4.c_2.b_2() {
                    @Override public void a() {
                        map.k(new y4.c_2.c_3() {
                            @Override public void a(Bitmap bitmap) {
                                bitmapCallback.onBitmap(bitmap);
                            }
                        });
                    }
                });
            }
        }
    };
    private void requestLocation(y4.c_2 map) {
        // Permission is requested only when both permissions are missing. Holding either one lets
        // the request proceed.
        if(ContextCompat.checkSelfPermission(t(),
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(t(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(locationPermissions, 111);
            return;
        }
        map.h(true);
        LocationManager manager =
                (LocationManager) t().getSystemService(Context.LOCATION_SERVICE);
        // The map passed in is forwarded to the result handler together with the task.
        this.locationClient.d().b(task -> onLocationResult(map, task));
    }

    private void onLocationResult(y4.c_2 map, i_2 task) {
        Location lastLocation = (Location) task.k();
        // A null last location means no cached fix exists, so live updates are requested instead.
        if(lastLocation == null) {
            requestLocationUpdates();
        } else {
            LatLng latLng =
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            map.c(y4.b_2.b(latLng, 15f));
            if(mapType.equals("satellite")) {
                map.g(2);
            } else {
                map.g(1);
            }
            map.j(new y4.c_2.b_2() {
                @Override public void a() {
                    map.k(new y4.c_2.c_3() {
                        @Override public void a(Bitmap bitmap) {
                            bitmapCallback.onBitmap(bitmap);
                        }
                    });
                }
            });
        }
    }

    private void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.N(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.K(1000L);
        locationRequest.I(1L);

        // Updates are requested only when both fine and coarse permission are granted. With just
        // one of them, no request is made.
        if(ContextCompat.checkSelfPermission(t(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(t(),
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            this.locationClient.b(locationRequest,
                    this.locationCallback, Looper.myLooper());
        }
    }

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
            // requestLocation checks the permissions again itself, so grantResults is not
            // inspected here.
            requestLocation(map);
        }
    }
    @Override public void s0(Bundle savedInstanceState) {
        super.s0(savedInstanceState);
        // locationClient must exist before the map becomes ready, because requestLocation uses it.
        this.locationClient = x4.e_2.b(t());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        SupportMapFragment mapFragment = (SupportMapFragment) r()
                .findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(new y4.d_2() {
            @Override public void q(y4.c_2 l0) {
                // The map is kept in a field so the permission result handler can retry with it.
                map = l0;
                requestLocation(l0);
            }
        });
        return view;
    }
}

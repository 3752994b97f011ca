/*
 * Shows the device's current location on a map together with its address, its coordinates and its
 * distance in km to a destination. The destination is read from SharedPreferences, with a fixed
 * fallback point when none is saved. onCreate sizes the views, loads the saved coordinates and
 * requests the map. onMapReady checks location permission, starts updates through
 * startLocationUpdates and draws the route line and destination marker; each onLocationChanged
 * then refreshes the text fields and the camera. The list button and the back press run the same
 * interstitial gate, using the static adFrequency and adClickCount together with AdHelper's shared
 * showCount, maxShows, lastShowTime and minIntervalMs.
 */
package com.norranix.compass;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import databinding.ActivityLocationBinding;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ads.AdRequestFactory;
import util.AdHelper;

public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    double latitude;
    double longitude;
    double destLatitude;
    double destLongitude;
    LocationManager locationManager;
    Location lastLocation;
    Context context;
    /**
     * When this is "0", both ad gates reset adClickCount before checking parity, so every tap
     * counts as even and tries an ad.
     */
    public static String adFrequency = "0";
    /**
     * Static counter shared by the list button and the back press, incremented after each gated
     * call. With adFrequency not "0", calls 0, 2, 4 and so on try an ad, while odd calls act at
     * once.
     */
    public static int adClickCount = 0;
    /**
     * Read from preferences in onCreate. If either value is 0.0, the fallback point is used for
     * the marker, the address and the distance.
     */
    double savedLongitude, savedLatitude;
    /**
     * Set by startLocationUpdates from the last known fix. onMapReady draws the polyline only when
     * this is non-null.
     */
    LatLng currentLatLng;
    private GoogleMap map;
    ActivityLocationBinding binding;
    /**
     * Holds the elapsedRealtime of the last accepted back press, for the two-second debounce in
     * onBackPressed.
     */
    private long lastBackPressTime;

    /**
     * Builds and shows an untitled, fullscreen dialog with a transparent background. Back presses
     * and outside taps cannot dismiss it, so the caller must wire the close view to dismiss, as
     * showCurrentAddressDialog does. It returns the dialog already showing, so the caller can fill
     * its address view afterwards.
     */
    public static Dialog showCurrentLocationDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_current_location);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        RelativeLayout popup = dialog.findViewById(R.id.popup);

        AdHelper.init(dialog.getContext());
        AdHelper.scaleView(popup, 889, 629, true);
        AdHelper.scaleView(dialog.findViewById(R.id.close), 125, 49, true);

        dialog.show();
        return dialog;
    }

    /**
     * Same construction as showCurrentLocationDialog but with the destination layout and a popup
     * height of 649 instead of 629.
     */
    public static Dialog showDestinationLocationDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_destination_location);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        RelativeLayout popup = dialog.findViewById(R.id.popup);

        AdHelper.init(dialog.getContext());
        AdHelper.scaleView(popup, 889, 649, true);
        AdHelper.scaleView(dialog.findViewById(R.id.close), 125, 49, true);

        dialog.show();
        return dialog;
    }

    /**
     * Routes the header back button through onBackPressed, so it passes the same debounce and ad
     * gate as the system back press.
     */
    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    // An interstitial is tried on every other tap, within the helper's per-interval limit
    private void showAdThenOpenList(View v) {
        if (adFrequency.equalsIgnoreCase("0")) {
            adClickCount = 0;
        }
        if (adClickCount % 2 == 0) {
            try {
                // If fullLocation equals "11", both ad branches are skipped and the final else
                // opens the list directly. Otherwise the preloaded ad is preferred over loading a
                // new one.
                if (AdHelper.interstitialAd != null && !ActivitySplash.fullLocation.equalsIgnoreCase("11")) {
                    // Raised while the interstitial is up. Every callback that ends the ad, and
                    // the capped branch, set it back to false.
                    MyApplication.suppressAppOpenAd = true;
                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.suppressAppOpenAd = false;
                            // Only this callback adds to showCount. The other one opens the list
                            // without counting.
                            AdHelper.showCount += 1;
                            AdHelper.onAdClosed(getApplicationContext());
                            startActivity(new Intent(context, LocationListActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.onAdClosed(getApplicationContext());
                            startActivity(new Intent(context, LocationListActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared preloaded ad once it has shown. The next gated tap
                            // then takes the load branch, unless AdHelper.interstitialAd is set
                            // again.
                            AdHelper.interstitialAd = null;
                        }
                    });
                    // Inside the interval, ads stop once showCount reaches maxShows. For
                    // example, with a limit of 3, the fourth attempt in the same interval opens
                    // the list directly.
                    long nowMs = SystemClock.elapsedRealtime();
                    if (nowMs - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                        if (AdHelper.showCount < AdHelper.maxShows) {
                            AdHelper.interstitialAd.show(this);
                        } else {
                            MyApplication.suppressAppOpenAd = false;
                            startActivity(new Intent(context, LocationListActivity.class));
                        }
                    } else {
                        // Outside the window, for example with minIntervalMs at 60,000,
                        // lastShowTime at 0 and a tap at 70,000, a new window starts at now with
                        // showCount reset to 0. The ad is then always shown.
                        AdHelper.showCount = 0;
                        AdHelper.lastShowTime = nowMs;
                        AdHelper.interstitialAd.show(this);
                    }
                } else if (!ActivitySplash.fullLocation.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")) {
                    // Used when no preloaded ad exists and loadAll is "1". The progress dialog
                    // appears only if the window check would allow a show, so a capped tap loads
                    // silently and then opens the list from onAdLoaded.
                    ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setCancelable(false);
                dialog.setMessage("Showing Ads...");

                    long nowMs = SystemClock.elapsedRealtime();
                    if (nowMs - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                        if (AdHelper.showCount < AdHelper.maxShows) {
                            dialog.show();
                        }
                    } else {
                        dialog.show();
                    }
                    // fullLocation is passed as the ad unit id, the same value that was checked
                    // against "11" above.
                    InterstitialAd.load(this, ActivitySplash.fullLocation, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadError) {
                            // The dialog may never have been shown when the cap was reached, so it
                            // is dismissed only if showing.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            AdHelper.onAdClosed(getApplicationContext());
                            startActivity(new Intent(context, LocationListActivity.class));
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MyApplication.suppressAppOpenAd = false;
                                    AdHelper.showCount += 1;
                                    AdHelper.onAdClosed(getApplicationContext());
                                    startActivity(new Intent(context, LocationListActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                    MyApplication.suppressAppOpenAd = false;
                                    // On this path both callbacks count toward showCount.
                                    AdHelper.showCount += 1;
                                    AdHelper.onAdClosed(getApplicationContext());
                                    startActivity(new Intent(context, LocationListActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                            MyApplication.suppressAppOpenAd = true;
                            // The window check is repeated after loading because time has passed.
                            // The earlier check only decided whether to show the progress dialog.
                            long nowMs = SystemClock.elapsedRealtime();
                            if (nowMs - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                                if (AdHelper.showCount < AdHelper.maxShows) {
                                    loadedAd.show(LocationActivity.this);
                                } else {
                                    MyApplication.suppressAppOpenAd = false;
                                    startActivity(new Intent(context, LocationListActivity.class));
                                }
                            } else {
                                AdHelper.showCount = 0;
                                AdHelper.lastShowTime = nowMs;
                                loadedAd.show(LocationActivity.this);
                            }
                            // The progress dialog is closed after show() is called or the list is
                            // opened, whichever happened.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // With neither ad path enabled, onAdClosed is still called and the list
                    // opens.
                    AdHelper.onAdClosed(getApplicationContext());
                    startActivity(new Intent(context, LocationListActivity.class));
                }
            } catch (Exception e) {
                AdHelper.onAdClosed(getApplicationContext());
                startActivity(new Intent(context, LocationListActivity.class));
            }
        } else {
            // Odd-numbered taps skip the ad attempt and onAdClosed and open the list directly.
            startActivity(new Intent(context, LocationListActivity.class));
        }
        // Runs on every path. When adFrequency is "0", it reaches 1 here but is reset to 0 at the
        // start of the next call.
        adClickCount++;
    }

    private static void dismissCurrentDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Copies whatever text the current-address card shows at the time of the tap. Before the first
     * location fix, that is the card's initial text.
     */
    private void showCurrentAddressDialog(View v) {
        Dialog dialog = showCurrentLocationDialog(context);
        TextView address = dialog.findViewById(R.id.address);
        address.setText(binding.currentAddressText.getText().toString());
        dialog.findViewById(R.id.close).setOnClickListener(view -> dismissCurrentDialog(dialog, view));
    }

    private static void dismissDestinationDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void showDestinationAddressDialog(View v) {
        Dialog dialog = showDestinationLocationDialog(context);
        TextView address = dialog.findViewById(R.id.address);
        address.setText(binding.destinationAddressText.getText().toString());
        dialog.findViewById(R.id.close).setOnClickListener(view -> dismissDestinationDialog(dialog, view));
    }

    /**
     * Depends on context already being set in onCreate, because AdHelper.init receives it before
     * any scaleView call.
     */
    private void initLayoutSizes() {
        AdHelper.init(context);
        AdHelper.scaleView(binding.header.getRoot(), 1080, 150, true);
        AdHelper.scaleView(binding.header.headerImage, 1080, 150);
        AdHelper.scaleView(binding.header.backButton, 90, 90);
        AdHelper.scaleView(binding.listButton, 100, 100, true);
        AdHelper.scaleView(binding.currentCard, 406, 422, true);
        AdHelper.scaleView(binding.destinationCard, 406, 422, true);
        AdHelper.scaleView(binding.mapCard, 406, 422, true);
        AdHelper.scaleView(binding.addCard, 406, 422, true);
        AdHelper.scaleView(binding.infoCard, 406, 422, true);
        AdHelper.scaleView(binding.iconCurrent, 120, 120, true);
        AdHelper.scaleView(binding.iconDestination, 120, 120, true);
        AdHelper.scaleView(binding.iconHome, 120, 120, true);
        AdHelper.scaleView(binding.iconRefresh, 120, 120, true);
        AdHelper.scaleView(binding.iconDelete, 120, 120, true);
    }

    /**
     * Builds two Location objects with an empty provider and uses distanceTo, which returns
     * meters, so dividing by 1000 gives km. For example, 12,345 m becomes 12.345.
     */
    public float distanceKm(double startLat, double startLong, double endLat, double endLong) {
        Location start = new Location("");
        start.setLatitude(startLat);
        start.setLongitude(startLong);

        Location end = new Location("");
        end.setLatitude(endLat);
        end.setLongitude(endLong);

        return start.distanceTo(end) / 1000;
    }

    /**
     * Requests updates from the network provider every 60,000 ms or 10 m and reads its last known
     * fix. GPS is registered only if no network fix was found, and opening the location settings
     * is the only action when neither provider is enabled. currentLatLng is built from the
     * latitude and longitude fields even when no fix exists, and these are 0.0 on first use. Any
     * exception is printed and swallowed.
     */
    public void startLocationUpdates(Context ctx) {
        try {
            locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                if (networkEnabled) {
                    // Without fine or coarse permission, the method returns before registering
                    // anything and leaves currentLatLng unset.
                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                if (gpsEnabled) {
                    // GPS is consulted only when the network provider produced no last known
                    // location, or is disabled.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
                currentLatLng = new LatLng(latitude, longitude);
            } else {
                // Reached only when both providers are off; no updates are registered on this
                // path.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts Color.RED to HSV and passes its hue, 0, to defaultMarker, giving a red marker.
     */
    public BitmapDescriptor createMarkerIcon() {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.RED, hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Runs the same gate as showAdThenOpenList but checks fullLocationBack and calls finish
     * instead of opening the list. A two-second debounce comes first.
     */
    @Override
    public void onBackPressed() {
        long nowMs = SystemClock.elapsedRealtime();
        // A second press within 2,000 ms of an accepted one is ignored entirely and does not
        // change adClickCount.
        if (nowMs - lastBackPressTime < 2000) {
            return;
        }
        lastBackPressTime = nowMs;

        if (adFrequency.equalsIgnoreCase("0")) {
            adClickCount = 0;
        }
        if (adClickCount % 2 == 0) {
            try {
                // fullLocationBack equal to "11" skips both ad branches, and the activity finishes
                // directly.
                if (AdHelper.interstitialAd != null && !ActivitySplash.fullLocationBack.equalsIgnoreCase("11")) {
                    MyApplication.suppressAppOpenAd = true;
                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.showCount += 1;
                            AdHelper.onAdClosed(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.onAdClosed(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared preloaded ad once shown, the same as on the
                            // list-button path.
                            AdHelper.interstitialAd = null;
                        }
                    });
                    long nowMsInner = SystemClock.elapsedRealtime();
                    if (nowMsInner - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                        if (AdHelper.showCount < AdHelper.maxShows) {
                            AdHelper.interstitialAd.show(this);
                        } else {
                            MyApplication.suppressAppOpenAd = false;
                            finish();
                        }
                    } else {
                        AdHelper.showCount = 0;
                        AdHelper.lastShowTime = nowMsInner;
                        AdHelper.interstitialAd.show(this);
                    }
                } else if (!ActivitySplash.fullLocationBack.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")) {
                    // The progress dialog is shown only when the window check would allow an ad. A
                    // capped press loads silently and finishes from onAdLoaded.
                    ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Showing Ads...");
                    long nowMsInner = SystemClock.elapsedRealtime();
                    if (nowMsInner - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                        if (AdHelper.showCount < AdHelper.maxShows) {
                            dialog.show();
                        }
                    } else {
                        dialog.show();
                    }
                    // fullLocationBack is passed as the ad unit id.
                    InterstitialAd.load(this, ActivitySplash.fullLocationBack, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadError) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            AdHelper.onAdClosed(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MyApplication.suppressAppOpenAd = false;
                                    AdHelper.showCount += 1;
                                    AdHelper.onAdClosed(getApplicationContext());
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                    MyApplication.suppressAppOpenAd = false;
                                    // Unlike the list button's loaded-ad path, this callback does
                                    // not add to showCount.
                                    AdHelper.onAdClosed(getApplicationContext());
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                }
                            });
                            MyApplication.suppressAppOpenAd = true;
                            long nowMsLoaded = SystemClock.elapsedRealtime();
                            // The window is checked again after loading. A new window resets
                            // showCount and stores nowMsLoaded as lastShowTime.
                            if (nowMsLoaded - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                                if (AdHelper.showCount < AdHelper.maxShows) {
                                    loadedAd.show(LocationActivity.this);
                                } else {
                                    MyApplication.suppressAppOpenAd = false;
                                    finish();
                                }
                            } else {
                                AdHelper.showCount = 0;
                                AdHelper.lastShowTime = nowMsLoaded;
                                loadedAd.show(LocationActivity.this);
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    AdHelper.onAdClosed(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                // Any exception in the gate still calls onAdClosed and finishes, so back always
                // closes the screen.
                AdHelper.onAdClosed(getApplicationContext());
                finish();
            }
        } else {
            // Odd-numbered presses finish immediately, without an ad or onAdClosed.
            finish();
        }
        adClickCount++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be assigned before initLayoutSizes, the dialog helpers and the map callbacks, since
        // all of them use context.
        context = LocationActivity.this;

        initLayoutSizes();
        binding.header.title.setText("My location");
        binding.header.backButton.setOnClickListener(this::onBackButtonClicked);

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("DATA",
                Context.MODE_MULTI_PROCESS);
        // The values are stored as floats and widened to double here. A missing key yields 0.0,
        // which selects the fallback destination.
        savedLongitude = sharedPref.getFloat("longitude", 0.0f);
        savedLatitude = sharedPref.getFloat("latitude", 0.0f);
        String address = sharedPref.getString("address", null);

        binding.listButton.setOnClickListener(this::showAdThenOpenList);

        binding.currentCard.setOnClickListener(this::showCurrentAddressDialog);

        binding.destinationCard.setOnClickListener(this::showDestinationAddressDialog);

        // findFragmentById assumes the layout holds a SupportMapFragment with id map; getMapAsync
        // then calls onMapReady on this activity.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Location updates start only from onMapReady, after map is assigned, so onLocationChanged can use
        // map.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager stays null if startLocationUpdates never ran, for example when
        // permission was denied, so the removal is guarded.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // This is a local variable that shadows the field, so the currentLatLng field used by
        // onMapReady is not updated here.
        LatLng currentLatLng = new LatLng(latitude, longitude);
        LatLng destinationLatLng;

        // Without a saved destination, London is used
        if (savedLatitude != 0.0 && savedLongitude != 0.0) {
            destinationLatLng = new LatLng(savedLatitude, savedLongitude);
        } else {
            destinationLatLng = new LatLng(51.5072, 0.1276);
        }

        binding.latitudeText.setText(String.valueOf(latitude));
        binding.longitudeText.setText(String.valueOf(longitude));

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Each lookup asks for at most one address. An IOException leaves both address texts
            // unchanged and the distance is still computed.
            List<Address> currentAddress = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1);
            List<Address> destinationAddress = geocoder.getFromLocation(destinationLatLng.latitude, destinationLatLng.longitude, 1);

            if (currentAddress != null && currentAddress.size() > 0) {
                binding.currentAddressText.setText(currentAddress.get(0).getAddressLine(0));
            }
            if (destinationAddress != null && destinationAddress.size() > 0) {
                binding.destinationAddressText.setText(destinationAddress.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        float distanceKm;
        if (savedLatitude != 0.0 && savedLongitude != 0.0) {
            distanceKm = distanceKm(latitude, longitude, savedLatitude, savedLongitude);
        } else {
            distanceKm = distanceKm(latitude, longitude, 51.5072, 0.1276);
        }
        // %s prints the float's default string form, so 12.345 becomes "12.345 KM" with no fixed
        // rounding.
        binding.distanceText.setText(String.format("%s KM", distanceKm));

        // Every update recentres the camera on the new fix and then animates the zoom to level 5.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        map.animateCamera(CameraUpdateFactory.zoomTo(5.0f));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Without either permission, onMapReady returns before location updates start, so onLocationChanged
        // never runs.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);

        // startLocationUpdates sets currentLatLng before it returns when a provider is enabled, so
        // the polyline below can use it right away.
        startLocationUpdates(context);

        LatLng destinationLatLng;
        if (savedLatitude != 0 && savedLongitude != 0) {
            destinationLatLng = new LatLng(savedLatitude, savedLongitude);
        } else {
            destinationLatLng = new LatLng(51.5072, 0.1276);
        }

        // The line connects the current point with the destination and is 5 px wide and red. It is
        // skipped if no position was computed.
        if (currentLatLng != null) {
            map.addPolyline(new PolylineOptions().add(currentLatLng, destinationLatLng).width(5.0f).color(Color.RED));
        }
        map.addMarker(new MarkerOptions().position(destinationLatLng).title("loc").icon(createMarkerIcon()));
        // Camera placement uses the destLatitude and destLongitude fields. Later onLocationChanged
        // calls move it to the current fix.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(destLatitude, destLongitude)));
    }
}

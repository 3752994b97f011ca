/*
 * Home screen that sends the user to the dashboard, weather or location screen, and shows a native
 * ad and, in some cases, an adaptive banner. onCreate inflates the layout, scales its views
 * through AdHelper and wires the buttons. All three launch handlers share one two-second debounce
 * through lastClickTime, reset StartActivity.adClickCount and set MyApplication.suppressAppOpenAd
 * before launching. The weather and location screens first need location services and a network
 * connection. onResume clears the suppression flag, binds the native ad view and requests a new
 * native ad, and loads a banner when ActivitySplash.isExcluded is set; onDestroy destroys
 * whichever ads exist.
 */
package com.norranix.compass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdRequestFactory;

import app.ui.binding.ActivityMain2Binding;

import util.AdHelper;

public class MainActivity2 extends AppCompatActivity {

    Context context;
    ActivityMain2Binding binding;
    /**
     * Time from SystemClock.elapsedRealtime of the last accepted tap. It is shared by all three
     * launch buttons, so an accepted tap on one blocks taps on the other two for 2000 ms as well.
     */
    private long lastClickTime;
    public NativeAdView nativeAdView;
    private FrameLayout nativeAdContainer;

    private AdLoader nativeAdLoader;
    /**
     * The native ad currently bound to nativeAdView. It is kept so it can be destroyed when a
     * newer ad replaces it or when the activity is destroyed.
     */
    private NativeAd shownNativeAd;
    AdView bannerAdView;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityMain2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context= this;

        // Clears any suppression left by a screen that launched this one, so app-open ads can show
        // again here.
        MyApplication.suppressAppOpenAd = false;
        // This must come after binding and context are assigned, because setupImageSizes reads
        // both and calls AdHelper.init(context) itself before scaling.
        setupImageSizes();
        AdHelper.init(this);

        nativeAdContainer = findViewById(R.id.flNativeAds);

        // If Color.parseColor rejects the configured colour with a runtime exception, the
        // container falls back to the accent colour instead of crashing onCreate.
        try {
            nativeAdContainer.setBackgroundColor(Color.parseColor(ActivitySplash.nativeBgColor));
        } catch (RuntimeException e) {
            nativeAdContainer.setBackgroundColor(getResources().getColor(R.color.accent));
        }

        // The container stays hidden until a native ad actually loads, which is when
        // onNativeAdLoaded makes it visible.
        nativeAdContainer.setVisibility(View.GONE);

        binding.toolBar.title.setText("Digital Compass");
        binding.toolBar.backButton.setOnClickListener(view -> onExitClicked(view));
        binding.compass.setOnClickListener(view -> onDashboardClicked(view));
        binding.weather.setOnClickListener(view -> onWeatherClicked(view));
        binding.location.setOnClickListener(view -> onLocationClicked(view));
    }


    private void onExitClicked(View view) {
        onBackPressed();
    }

    private void onDashboardClicked(View view) {

        // Ignore repeated taps within two seconds.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        StartActivity.adClickCount = 0;

        // Only an isAppOpenSelectOption of "1", in any case, lets the app-open ad show while the next screen
        // is open. Any other value suppresses it until onResume here clears the flag again.
        if (ActivitySplash.isAppOpenSelectOption.equalsIgnoreCase("1")) {
            MyApplication.suppressAppOpenAd = false;
        } else {
            MyApplication.suppressAppOpenAd = true;
        }

        startActivity(new Intent(context, DashboardActivity.class));
    }

    /**
     * Uses the same debounce and app-open flag handling as onDashboardClicked. Location is checked
     * before the network, so with both off the user only sees the GPS toast and the system
     * location settings.
     */
    private void onWeatherClicked(View view) {

        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        StartActivity.adClickCount = 0;

        if (ActivitySplash.isAppOpenSelectOption.equalsIgnoreCase("1")) {
            MyApplication.suppressAppOpenAd = false;
        } else {
            MyApplication.suppressAppOpenAd = true;
        }
        // The weather screen opens only when both checks pass. With location on and no active
        // connection, the user sees a toast and stays here.
        if (isLocationEnabled(context)) {

            if (isNetworkConnected(context)) {
                startActivity(new Intent(context, WeatherActivity.class));
            } else {
                Toast.makeText(context, "Please turn on your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
            // This opens the system location source settings so the user can turn location on,
            // then come back and tap again.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));    }
    }

    /**
     * Follows the same checks as onWeatherClicked but launches LocationActivity. startActivity
     * only schedules the launch, so the static LocationActivity.adClickCount set right after it is
     * already 1 when the new screen is created.
     */
    private void onLocationClicked(View view) {

        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        StartActivity.adClickCount = 0;

        if (ActivitySplash.isAppOpenSelectOption.equalsIgnoreCase("1")) {
            MyApplication.suppressAppOpenAd = false;
        } else {
            MyApplication.suppressAppOpenAd = true;
        }
        if (isLocationEnabled(context)) {
            if (isNetworkConnected(context)) {
                startActivity(new Intent(context, LocationActivity.class));
                LocationActivity.adClickCount = 1;
            } else {
                Toast.makeText(context, "Turn on your internet connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));    }
    }

    /**
     * Each call passes a view and a width/height pair to AdHelper.scaleView. The toolbar parts use
     * the three-argument form, and the logo, text and the three 318×400 launch buttons pass true
     * as a fourth argument.
     */
    private void setupImageSizes() {

        AdHelper.init(context);

        AdHelper.scaleView(binding.toolBar.getRoot(),1080,150);
        AdHelper.scaleView(binding.toolBar.headerImage,1080, 150);
        AdHelper.scaleView(binding.toolBar.backButton,90,90);

        AdHelper.scaleView(binding.logo, 821,531,true);
        AdHelper.scaleView(binding.txt, 655,145, true);
        AdHelper.scaleView(binding.compass,318,400, true);
        AdHelper.scaleView(binding.location,318,400, true);
        AdHelper.scaleView(binding.weather,318,400, true);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        // onResume runs on the first display and on every return to this screen. Each pass
        // therefore re-binds the ad views, asks for a new native ad and, if enabled, builds a new
        // banner.
        super.onResume();
        MyApplication.suppressAppOpenAd = false;

        bindNativeAdViews();

        if (ActivitySplash.isExcluded) {
            loadBannerAd();
        }

    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy, and the null checks cover the case where
        // no native ad loaded or no banner was created.
        if (shownNativeAd != null) {
            shownNativeAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns false when the location service is unavailable. Otherwise LocationManagerCompat
     * reports whether location is switched on.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE
        );
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }
    /**
     * Returns true only when there is an active network and it reports itself as connected. It is
     * static, so it needs only a Context and no instance of this activity.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Registers the child views of ad_view as the ad's asset views. populateNativeAd later reads
     * them back through these getters and casts them, so this registration has to happen before
     * any load result arrives. That is why requestNativeAd is called only at the end.
     */
    private void bindNativeAdViews()
    {
        nativeAdView = findViewById(R.id.ad_view);

        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));


        requestNativeAd();
    }

    /**
     * Builds a native ad request whose video plays with sound from the start. The ad unit comes
     * from ActivitySplash.natMain2. The failure listener only calls super, so after a failed load
     * the container stays hidden.
     */
    private void requestNativeAd() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The loader is stored in the field before loadAd, because the loaded callback reads
        // nativeAdLoader.isLoading().
        nativeAdLoader =new AdLoader.Builder(this, ActivitySplash.natMain2)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Show the ad only once the loader is no longer loading.
                        if (!nativeAdLoader.isLoading()) {

                            nativeAdContainer.setVisibility(View.VISIBLE);
                            // The previous ad is destroyed before it is replaced, so each onResume
                            // reload releases the earlier one.
                            if (shownNativeAd != null) {
                                shownNativeAd.destroy();
                            }
                            shownNativeAd = nativeAd;
                            populateNativeAd(nativeAd, nativeAdView);
                        }
                    }
                })
                .build();

        AdRequest adRequest = AdRequestFactory.create(this);
        nativeAdLoader.loadAd(adRequest);

    }

    /**
     * Headline, body and call-to-action are filled in for every ad, using the colours from
     * ActivitySplash. The icon, star rating and advertiser are optional and are hidden when the ad
     * has none. setNativeAd is called last, after every asset view holds its content.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The video end callback does nothing beyond the default.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(ActivitySplash.nativeTextColor));
        ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(ActivitySplash.nativeTextColor));
        adView.getCallToActionView().setBackgroundColor(Color.parseColor(ActivitySplash.nativeBtnColor));

        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE, unlike GONE, keeps the icon's space, so the layout does not shift between ads
        // with and without an icon.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Destroys any previous banner and empties the container, so each call leaves exactly one new
     * AdView in it. The size must be set before loadAd.
     */
    private void loadBannerAd() {


        adContainer = this.findViewById(R.id.ad_view_container);
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        adContainer.removeAllViews();

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(ActivitySplash.banMain2);

        adContainer.addView(bannerAdView);

        AdSize adSize = getAdSize();

        bannerAdView.setAdSize(adSize);

        // The layADs slot gets its height from the chosen size through dpToPixels, which reserves the
        // space before the banner loads.
        findViewById(R.id.layADs).getLayoutParams().height = (int) AdHelper.dpToPixels(adSize.getHeight(), this);

        AdRequest adRequest = AdRequestFactory.create(this);

        bannerAdView.loadAd(adRequest);
    }

    /**
     * Converts the window's pixel width to dp for the adaptive size. For example, 1080 px at
     * density 2.625 gives 411.4, which is cast to 411 dp, and the anchored banner height for the
     * current orientation follows from that width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}

/*
 * Runs a start screen with a start button, a privacy button, a share button and a native ad panel.
 * The start button is gated on location permission, and it leads to MainActivity2, sometimes after
 * an interstitial ad. onCreate finds and scales the views and hides the ad panel. Each onResume
 * binds the native asset views and loads a native ad, which reveals the panel. A start click, or a
 * permission result with both permissions granted, shows either the cached AdHelper.interstitialAd
 * or one loaded on demand. The frequency cap lives in AdHelper.showCount and
 * AdHelper.lastShowTime, and every outcome (ad dismissed, ad failed, cap reached, no ad,
 * exception) ends by starting MainActivity2.
 */
package com.norranix.compass;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdRequestFactory;
import util.AdHelper;

public class StartActivity extends AppCompatActivity {
    /**
     * Container for the native ad. It is hidden in onCreate and made visible only in
     * onNativeAdLoaded.
     */
    private FrameLayout nativeAdsLayout;
    /**
     * Rebuilt on every loadNativeAd call; onNativeAdLoaded reads its isLoading() state before
     * showing anything.
     */
    private AdLoader adLoader;
    /**
     * Looked up again on every resume in bindNativeAdViews; its asset views must be registered
     * before populateNativeAdView casts them.
     */
    public NativeAdView nativeAdView;
    /**
     * The native ad currently on screen. It is destroyed when a newer ad replaces it and in
     * onDestroy.
     */
    private NativeAd shownNativeAd;
    /**
     * Shared by the start, privacy and share handlers, so a click on any of them within 2000 ms of
     * the last accepted click is ignored.
     */
    private long lastClickTime = 0;
    /**
     * Static, so it outlives this activity instance. Even values let a start click try an
     * interstitial; it is reset by the back button and on every click while adMode is "0".
     */
    public static int adClickCount = 0;
    /**
     * With "0" the click count is zeroed before each check, so every accepted start click tries an
     * interstitial; any other value alternates attempts.
     */
    public static String adMode = "0";

    /**
     * Requested together under request code 134 when neither is granted.
     */
    String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Assigned in findImageViews, which must run before initLayout scales them and before
     * listeners are attached.
     */
    ImageView startButton, logoImage, textImage, privacyImage, shareImage;

    // Method for finding ImageViews
    public void findImageViews() {
        startButton = findViewById(R.id.start);
        logoImage = findViewById(R.id.logo);
        textImage = findViewById(R.id.text);
        privacyImage = findViewById(R.id.privacy);
        shareImage = findViewById(R.id.share);
    }

    /**
     * Super is not called, so the default back handling does not run; ExitActivity opens on top
     * instead. Zeroing adClickCount makes the next start click an ad attempt.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        adClickCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findImageViews();
        // initLayout passes the views found just above to AdHelper.scaleView, so this order is
        // required.
        initLayout();

        nativeAdsLayout = findViewById(R.id.flNativeAds);
        try {
            // A malformed nativeBgColor makes Color.parseColor throw a RuntimeException, which is
            // caught to fall back to the accent color.
            nativeAdsLayout.setBackgroundColor(Color.parseColor(ActivitySplash.nativeBgColor));
        } catch (RuntimeException re) {
            nativeAdsLayout.setBackgroundColor(getResources().getColor(R.color.accent));
        }
        // Stays hidden until a native ad has actually loaded, so an empty panel is never shown.
        nativeAdsLayout.setVisibility(View.GONE);

        startButton.setOnClickListener(this::onStartButtonClick);
        privacyImage.setOnClickListener(this::onPrivacyClick);
        shareImage.setOnClickListener(this::onShareClick);
    }

    /**
     * Continues the start flow after the permission dialog, re-reading the live permission state
     * rather than grantResults. It runs the same ad logic as onStartButtonClick but skips the
     * debounce and adClickCount, and adds no extra to the intent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is the code used by onStartButtonClick, so results of any other request are ignored
        // here.
        if (requestCode == 134) {
            // Returns when neither permission is granted.
            if (!(ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                return;
            }
            // This second check returns unless both are granted. If only coarse location is
            // granted, nothing happens and the user must tap start again, which now passes the
            // first check there.
            if (!(ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                return;
            }
            try {
                // The cached-ad path runs only when an ad is cached and fullStart does not equal
                // "11", ignoring case.
                if ((AdHelper.interstitialAd != null) && (!ActivitySplash.fullStart.equalsIgnoreCase("11"))) {
                    // Raised just before an interstitial may show and lowered in every callback or
                    // branch that ends without a visible ad.
                    MyApplication.suppressAppOpenAd = true;
                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.suppressAppOpenAd = false;
                            // showCount grows only after a full dismissal; a failed show does not
                            // count toward maxShows.
                            AdHelper.showCount = AdHelper.showCount + 1;
                            AdHelper.onAdClosed(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.onAdClosed(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared reference once the ad is on screen, so the same ad
                            // object is not shown twice; later attempts fall to the on-demand or
                            // no-ad path.
                            AdHelper.interstitialAd = null;
                        }
                    });

                    // Frequency cap: inside the window of minIntervalMs since lastShowTime,
                    // at most maxShows ads are shown; after that the user goes straight on.
                    // Once the window has passed, the count restarts and this attempt opens a new
                    // window. For example, with a cap of 2, a third attempt in the same window
                    // skips the ad, and the first attempt after the window ends shows one and sets
                    // the count back to 0. The count is raised only in onAdDismissedFullScreenContent.
                    if (SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                        if (AdHelper.showCount < AdHelper.maxShows) {
                            AdHelper.interstitialAd.show(StartActivity.this);
                        } else { // ads finished
                            MyApplication.suppressAppOpenAd = false;
                            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                            startActivity(intent);
                        }
                    } else { // new block
                        AdHelper.showCount = 0;
                        AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                        AdHelper.interstitialAd.show(StartActivity.this);
                    }
                } else {
                    // On-demand loading is used only when no cached ad exists and
                    // loadFirst is "1". Otherwise the user goes straight to
                    // MainActivity2.
                    if ((!ActivitySplash.fullStart.equalsIgnoreCase("11")) && (ActivitySplash.loadFirst.equalsIgnoreCase("1"))) {
                        // Not cancelable, so the user cannot back out while the load is pending.
                        ProgressDialog progressDialog = new ProgressDialog(StartActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");

                        // Applies the same cap test used before showing, so the dialog only
                        // appears when a show would be allowed. For example, with showCount 2,
                        // maxShows 2 and inside the window, no dialog is shown, yet the load still
                        // runs.
                        if (SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                            if (AdHelper.showCount < AdHelper.maxShows) {
                                progressDialog.show();
                            }
                        } else { // new block
                            progressDialog.show();
                        }

                        // fullStart is passed as the ad unit id, and the request comes from
                        // AdRequestFactory.
                        InterstitialAd.load(StartActivity.this, ActivitySplash.fullStart, AdRequestFactory.create(StartActivity.this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // The dialog may never have been shown if the cap blocked it, so
                                // it is checked before dismissing.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AdHelper.onAdClosed(getApplicationContext());
                                Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                // The on-demand ad is kept only in this local, not in
                                // AdHelper.interstitialAd, so its onAdShowedFullScreenContent has
                                // no shared reference to clear.
                                InterstitialAd mInterstitialAd = ad;
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.showCount = AdHelper.showCount + 1;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError error) {
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });
                                // Raised after the callback is attached; the cap branch below
                                // lowers it again if no ad is shown.
                                MyApplication.suppressAppOpenAd = true;

                                // The cap is checked again at load time with the same rules as the
                                // cached path, since the dialog decision was made before the load
                                // began.
                                if (SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                                    if (AdHelper.showCount < AdHelper.maxShows) {
                                        mInterstitialAd.show(StartActivity.this);
                                    } else { // ads finished
                                        MyApplication.suppressAppOpenAd = false;
                                        Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                        startActivity(intent);
                                    }
                                } else { // new block
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                    mInterstitialAd.show(StartActivity.this);
                                }
                                // Dismissed once show has been called or skipped, in either
                                // branch.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // Reached when fullStart equals "11" or loadFirst is not "1".
                        // AdHelper.onAdClosed is still called before moving on.
                        AdHelper.onAdClosed(getApplicationContext());
                        Intent intent = new Intent(StartActivity.this, MainActivity2.class); //if ad isn't loaded then we can go without ad
                        startActivity(intent);
                    }
                }
            } catch (Exception ignored) {
                // Catches exceptions thrown synchronously above, such as a NullPointerException
                // from a null fullStart or loadFirst, so the user still reaches MainActivity2.
                AdHelper.onAdClosed(getApplicationContext());
                Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                startActivity(intent);
            }
        }
    }

    /**
     * A new native ad load starts on every resume, so returning to this screen can replace the ad
     * being shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindNativeAdViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the displayed native ad before the activity is torn down.
        if (shownNativeAd != null) {
            shownNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Registers the asset views with the ad view. populateNativeAdView later casts them to
     * TextView, Button, ImageView and RatingBar, so the layout must use those view types.
     */
    private void bindNativeAdViews() {
        nativeAdView = findViewById(R.id.ad_view);

        // Set the media view.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));

        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // Loading starts only after binding, so the load callback always finds the asset views
        // registered.
        loadNativeAd();
    }

    /**
     * Each call passes one view, a pair of numbers and true to AdHelper.scaleView; the views must
     * already be found.
     */
    public void initLayout() {
        // The screen size is read before any scaleView call.
        AdHelper.init(this);
        AdHelper.scaleView(startButton, 525, 310, true);
        AdHelper.scaleView(logoImage, 1080, 970, true);
        AdHelper.scaleView(textImage, 819, 117, true);
        AdHelper.scaleView(privacyImage, 130, 100, true);
        AdHelper.scaleView(shareImage, 130, 100, true);
    }

    // Button click listener for the start button
    private void onStartButtonClick(View view) {
        // When neither location permission is granted, both are requested under code 134 and the
        // method returns. lastClickTime is not updated, and onRequestPermissionsResult carries the
        // flow on from there.
        Activity activity = StartActivity.this;
        if (!(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(locationPermissions, 134);
            return;
        }
        // Debounce example: a click accepted at 5000 ms blocks one at 6500 ms (1500 < 2000); a
        // click at 7100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (adMode.equalsIgnoreCase( "0")) {
            // Forces an even count, so the ad branch below is taken on every accepted click.
            adClickCount = 0;
        }

        // Interstitial ads are only tried on every other click
        if (adClickCount % 2 == 0) {
            // With adMode not "0", counts 0, 1, 2 give attempt, no ad, attempt. Only this branch
            // touches the interstitial and the cap.
            try {
                // Same cached-ad logic as in onRequestPermissionsResult, except that every route
                // to MainActivity2 here adds the from_COMPASS_Main extra set to "Yes".
                if ((AdHelper.interstitialAd != null) && !ActivitySplash.fullStart.equalsIgnoreCase("11")) {
                    MyApplication.suppressAppOpenAd = true;

                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.suppressAppOpenAd = false;
                            // As on the permission path, only a full dismissal counts toward
                            // maxShows.
                            AdHelper.showCount = AdHelper.showCount + 1;
                            AdHelper.onAdClosed(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                            intent.putExtra("from_COMPASS_Main", "Yes");
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.onAdClosed(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                            intent.putExtra("from_COMPASS_Main", "Yes");
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the reference once shown means the next even click loads on
                            // demand, or goes on without an ad.
                            AdHelper.interstitialAd = null;
                        }
                    });

                    if (SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                        if (AdHelper.showCount < AdHelper.maxShows) {
                            AdHelper.interstitialAd.show(StartActivity.this);
                        } else { // ads finished
                            MyApplication.suppressAppOpenAd = false;
                            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                            intent.putExtra("from_COMPASS_Main", "Yes");
                            startActivity(intent);
                        }
                    } else { // new block
                        AdHelper.showCount = 0;
                        AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                        AdHelper.interstitialAd.show(StartActivity.this);
                    }
                } else {
                    // On-demand loading needs no cached ad, fullStart not equal to "11", and
                    // loadFirst equal to "1".
                    if ((!ActivitySplash.fullStart.equalsIgnoreCase("11")) && (ActivitySplash.loadFirst.equalsIgnoreCase("1"))) {
                        ProgressDialog progressDialog = new ProgressDialog(StartActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");

                        // The dialog shows only when the cap would allow an ad, so a capped user
                        // sees no flash before moving on.
                        if (SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                            if (AdHelper.showCount < AdHelper.maxShows) {
                                progressDialog.show();
                            }
                        } else { // new block
                            progressDialog.show();
                        }

                        InterstitialAd.load(StartActivity.this, ActivitySplash.fullStart, AdRequestFactory.create(StartActivity.this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // The dialog is guarded because the cap may have kept it hidden.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AdHelper.onAdClosed(getApplicationContext());
                                Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                intent.putExtra("from_COMPASS_Main", "Yes");
                                startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                // Held only locally; its onAdShowedFullScreenContent is empty
                                // because there is no shared field to clear.
                                InterstitialAd mInterstitialAd = ad;
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.showCount = AdHelper.showCount + 1;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                        intent.putExtra("from_COMPASS_Main", "Yes");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError error) {
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                        intent.putExtra("from_COMPASS_Main", "Yes");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });
                                MyApplication.suppressAppOpenAd = true;

                                // Same cap rules as the cached path; a new window resets showCount
                                // to 0 and stamps lastShowTime before showing.
                                if (SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs) {
                                    if (AdHelper.showCount < AdHelper.maxShows) {
                                        mInterstitialAd.show(StartActivity.this);
                                    } else { // ads finished
                                        MyApplication.suppressAppOpenAd = false;
                                        Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                                        intent.putExtra("from_COMPASS_Main", "Yes");
                                        startActivity(intent);
                                    }
                                } else { // new block
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                    mInterstitialAd.show(StartActivity.this);
                                }
                                // Closed after show is called or skipped, whichever branch ran.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // No ad is attempted, but AdHelper.onAdClosed is still called before
                        // navigating.
                        AdHelper.onAdClosed(getApplicationContext());
                        Intent intent = new Intent(StartActivity.this, MainActivity2.class); //if ad isn't loaded then we can go without ad
                        intent.putExtra("from_COMPASS_Main", "Yes");
                        startActivity(intent);
                    }
                }

            } catch (Exception ignored) {
                // Any synchronous failure in the ad setup still leads to MainActivity2 with the
                // extra.
                AdHelper.onAdClosed(getApplicationContext());
                Intent intent = new Intent(StartActivity.this, MainActivity2.class);
                intent.putExtra("from_COMPASS_Main", "Yes");
                startActivity(intent);
            }
        } else {
            // Odd counts skip ads entirely and go straight on with the extra.
            Intent intent = new Intent(StartActivity.this, MainActivity2.class);
            intent.putExtra("from_COMPASS_Main", "Yes");
            startActivity(intent);
        }
        // Raised after every accepted click, whether or not an ad showed, so the next click
        // alternates. It is not reached on the permission-request or debounce returns.
        adClickCount++;
    }

    // Button click listener for the privacy button
    private void onPrivacyClick(View view) {
        // Shares lastClickTime with the other buttons, so a privacy tap right after a start tap is
        // ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Launch the privacy activity when the button is clicked
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    // Button click listener for the share button
    private void onShareClick(View view) {
        // Same shared 2000 ms debounce as the other buttons.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Call the shareApp method when the button is clicked
        shareApp(this);
    }

    // Method for sharing the app via intent
    public static void shareApp(Context context) {
        String appPackageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Builds a fresh loader on each call. Video starts unmuted, and the loader uses natStart as
     * its ad unit id.
     */
    private void loadNativeAd() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        adLoader = new AdLoader.Builder(StartActivity.this, ActivitySplash.natStart)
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
                        // The layout is shown and filled only when adLoader.isLoading() returns false.
                        if (!adLoader.isLoading()) {
                            nativeAdsLayout.setVisibility(View.VISIBLE);
                            // The previous ad is destroyed before being replaced, so only one
                            // native ad is held at a time.
                            if (shownNativeAd != null) {
                                shownNativeAd.destroy();
                            }
                            shownNativeAd = nativeAd;
                            // Fills the view bound in bindNativeAdViews with the new ad.
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                }).build();

        adLoader.loadAd(AdRequestFactory.create(StartActivity.this));
    }


    /**
     * Writes the ad's text into the registered asset views and colors them from ActivitySplash
     * strings through Color.parseColor.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The lifecycle callback only calls super on video end.
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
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
        // Optional assets (icon, star rating, advertiser) are set INVISIBLE when missing, which
        // keeps their space in the layout, and VISIBLE when present.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset is filled, to attach the ad to the view.
        adView.setNativeAd(nativeAd);
    }

}

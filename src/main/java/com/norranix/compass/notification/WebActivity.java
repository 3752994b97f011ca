/*
 * Shows a web page passed in through the "link" intent extra, and puts ads configured in the
 * "bdcPref" shared preferences in front of it. onCreate reads the page address and both ad unit
 * ids. It then calls initAds, which starts a native ad load into the layout's ad view and
 * schedules showInterstitialThenLoad 3000 ms later. That method may show a cached or freshly
 * loaded interstitial, and its branches call loadWebPage once the ad is dismissed, fails or is
 * skipped; loadWebPage opens only http and https addresses, with JavaScript on. A back press takes
 * a similar ad path that ends in ExitActivity or in finishAffinity, and both paths share the
 * static AdHelper.interstitialAd and MyApplication.suppressAppOpenAd with other classes.
 */
package com.norranix.compass.notification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.norranix.compass.ExitActivity;
import com.norranix.compass.MyApplication;
import com.norranix.compass.R;

import ads.AdRequestFactory;

import util.AdHelper;

public class WebActivity extends AppCompatActivity {

    /**
     * Built by prepareAdDialog but never shown there; the delayed task in showAdsAfterDelay only
     * calls hide on it.
     */
    public ProgressDialog prepareDialog;
    public WebView webView;
    /**
     * Assigned in onCreate; every ad switch is read through it, so it must be set before
     * showInterstitialThenLoad or onBackPressed runs.
     */
    SharedPreferences prefs;
    /**
     * Stays null when the intent has no "link" extra, and loadWebPage then loads nothing.
     */
    String link;
    /**
     * Full-screen loading view, visible from onCreate until loadWebPage hides it.
     */
    RelativeLayout loadingLayout;
    /**
     * Replaced in onCreate by the stored value, or by "11" when none is stored; while it equals
     * "11" no interstitial is shown here, though AdHelper.loadInterstitial is still called with
     * it. Being static, it is shared by every instance, so the most recently created one sets it.
     */
    public static String adUnitId = "0";
    /**
     * Kept as a field because the load listener asks it whether loading is still in progress.
     */
    private AdLoader adLoader;
    /**
     * Hidden in onCreate and made visible only after a native ad has been populated.
     */
    private FrameLayout adFrame;
    /**
     * Overwritten in onCreate from preferences with "11" as fallback; unlike adUnitId it goes to
     * the loader without any check.
     */
    public static String nativeAdId = "1";
    public NativeAdView nativeAdView;
    /**
     * The ad currently bound to nativeAdView, held so onDestroy can release it.
     */
    private NativeAd shownNativeAd;
    private final Handler delayHandler = new Handler();

    /**
     * Binds each asset slot of the layout's NativeAdView to its child view, then starts the load.
     * populateNativeAdView casts these children to TextView, Button, ImageView and RatingBar, so
     * the layout must use those types. setContentView must have run first, or findViewById returns
     * null.
     */
    private void setupNativeAdViews() {
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAd();
    }

    private void loadNativeAd() {
        // setStartMuted(false) makes video assets in the ad start with sound.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adLoader = new AdLoader.Builder(this, nativeAdId)

                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load only calls through to the base listener, so adFrame stays
                        // invisible and the page flow goes on unaffected.
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // An ad that arrives while the loader still reports loading is destroyed
                        // rather than shown, so only an ad delivered after loading has stopped is
                        // displayed.
                        if (!adLoader.isLoading()) {
                            adFrame.setVisibility(View.VISIBLE);

                            // Stored before populating so that onDestroy can destroy it later.
                            shownNativeAd = nativeAd;
                            populateNativeAdView(nativeAd, nativeAdView);
                        } else {
                            nativeAd.destroy();
                        }
                    }
                })
                .build();
        // The result arrives asynchronously through the listeners above, on whichever path the
        // loader takes.
        adLoader.loadAd(AdRequestFactory.create(this));
    }

    /**
     * Hides the loading screen and points the WebView at link; every later navigation also passes
     * through the client set below.
     */
    private void loadWebPage(String link) {

        // Hidden before the load is attempted, so a missing or non-web link leaves the user
        // looking at an empty WebView.
        loadingLayout.setVisibility(View.GONE);


        webView.setWebViewClient(new WebViewClient() {
            // Created on the first resource load and never reset to null, so the dialog appears at
            // most once per WebViewClient, not again for pages opened later.
            private ProgressDialog progressDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(WebActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog created in onLoadResource; later page finishes dismiss the
                // same, already closed dialog.
                progressDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in this same WebView; any other scheme, such as a tel or intent
                // link, is ignored.
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the app handled the URL, so it never navigates
                // by itself; the loadUrl above is the only way a tapped link moves the page.
                return true;
            }
        });
        // Both settings are applied before the first loadUrl, so the first page already runs with
        // them.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Only http or https links are loaded; a null link or any other scheme leaves the WebView
        // blank.
        if (isWebUrl(link)) {
            webView.loadUrl(link);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Relies on the ad having media content; the lifecycle callback set below only calls the
        // base implementation.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        // Set the headline view.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Set the body view.
        TextView bodyView = ((TextView) adView.getBodyView());

        // Headline, body and call to action are set unconditionally, while each of the three
        // optional assets below is hidden when the ad lacks it.
        bodyView.setText(nativeAd.getBody());

        // Set the call to action view.
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Set the icon (app icon) view.
        NativeAd.Image icon = nativeAd.getIcon();
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift; the
        // rating and advertiser views follow the same rule.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Set the star rating view.

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Set the advertiser view.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad object with the ad view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs on the main thread 3000 ms after onCreate and decides how the page gets loaded. When
     * "showinteratnotific" is not "1", the page loads at once. Otherwise it shows the interstitial
     * cached in AdHelper if there is one, or loads a fresh one behind a non-cancelable dialog, and
     * loads the page after the ad closes or fails.
     */
    public void showInterstitialThenLoad() {
        if (prefs.getString("showinteratnotific", "0").equalsIgnoreCase("1")) {
            try {
                // The cached-ad path needs both a preloaded AdHelper.interstitialAd and an id
                // other than "11".
                if (AdHelper.interstitialAd != null && !adUnitId.equalsIgnoreCase("11")) {
                    // Raised before show, and lowered again in both closing callbacks.
                    MyApplication.suppressAppOpenAd = true;
                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.suppressAppOpenAd = false;
                            // A replacement is requested through AdHelper before the page loads,
                            // so the next caller may find one cached.
                            AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                            loadWebPage(link);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                            loadWebPage(link);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the shared slot once the ad is shown keeps other screens
                            // from showing it again; the loadInterstitial calls in the closing
                            // callbacks refill it.
                            AdHelper.interstitialAd = null;
                        }
                    });
                    AdHelper.interstitialAd.show(this);
                } else {
                    // With no cached ad, one is fetched directly unless the id is "11".
                    if (!adUnitId.equalsIgnoreCase("11")) {
                        MyApplication.suppressAppOpenAd = true;
                        // Non-cancelable, so the user has to wait for the load result.
                        final ProgressDialog progressDialog = new ProgressDialog(WebActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        InterstitialAd.load(WebActivity.this, adUnitId,
                                AdRequestFactory.create(this),
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        // A load failure still ends in loadWebPage, so an ad error
                                        // never keeps the user on the loading screen.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                                        loadWebPage(link);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                                                loadWebPage(link);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                                                loadWebPage(link);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                            }
                                        });
                                        // The fresh ad is never stored in AdHelper.interstitialAd,
                                        // so its empty onAdShowedFullScreenContent has no cache to
                                        // clear.
                                        MyApplication.suppressAppOpenAd = true;
                                        interstitialAd.show(WebActivity.this);
                                        // The wait dialog is closed only after show has been
                                        // called.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        // With id "11" nothing is shown, but AdHelper.loadInterstitial is still
                        // called before the page loads.
                        AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                        loadWebPage(link);
                    }
                }
            } catch (Exception ignored) {
                // Any exception thrown by the ad calls above falls back to the same
                // preload-then-load step.
                AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                loadWebPage(link);
            }
        } else {
            // Interstitials are off for this screen, so the page loads straight away.
            loadWebPage(link);


        }

        // Logged on every call, whichever branch ran.
        Log.d("TAG", "The interstitial ad wasn't ready yet.");

    }


    /**
     * Called from onCreate after prefs, both ad ids and adFrame are set, because the delayed task
     * and the native load callback read them.
     */
    void initAds() {
        showAdsAfterDelay();
        setupNativeAdViews();
    }

    /**
     * Creates the dialog without showing it.
     */
    public void prepareAdDialog() {
        prepareDialog = new ProgressDialog(this);
        prepareDialog.setTitle("Showing Ads");
        prepareDialog.setMessage("Please wait...");
        prepareDialog.setCancelable(false);
    }

    /**
     * Replaces the default back handling: super.onBackPressed is never called, so this screen is
     * not finished here. When "showinteronexitnotifi" is "1", an interstitial is tried before
     * ExitActivity opens; otherwise "showexitinnotifi" chooses between opening ExitActivity and
     * finishAffinity.
     */
    @Override
    public void onBackPressed() {

        if (prefs.getString("showinteronexitnotifi", "0").equalsIgnoreCase("1")) {
            try {
                // Same cached-ad pattern as showInterstitialThenLoad, but ending in ExitActivity
                // instead of loading the page.
                if (AdHelper.interstitialAd != null && !adUnitId.equalsIgnoreCase("11")) {
                    MyApplication.suppressAppOpenAd = true;
                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                            Intent intent = new Intent(WebActivity.this, ExitActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                            Intent intent = new Intent(WebActivity.this, ExitActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AdHelper.interstitialAd = null;
                        }
                    });
                    AdHelper.interstitialAd.show(this);
                } else {
                    if (!adUnitId.equalsIgnoreCase("11")) {
                        // A fresh ad is fetched on exit only when "compass_load_all" is "1";
                        // otherwise ExitActivity opens at once after a preload request.
                        if (prefs.getString("compass_load_all", "0").equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(WebActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            InterstitialAd.load(WebActivity.this, adUnitId,
                                    AdRequestFactory.create(this),
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError adError) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                                            Intent intent = new Intent(WebActivity.this, ExitActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                                                    Intent intent = new Intent(WebActivity.this, ExitActivity.class);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.loadInterstitial(WebActivity.this.getApplicationContext(), adUnitId);
                                                    Intent intent = new Intent(WebActivity.this, ExitActivity.class);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {

                                                }
                                            });
                                            // Here suppressAppOpenAd is raised only once the ad
                                            // has loaded, whereas showInterstitialThenLoad raises
                                            // it before loading starts.
                                            MyApplication.suppressAppOpenAd = true;
                                            interstitialAd.show(WebActivity.this);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                        } else {
                            AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                            Intent intent = new Intent(this, ExitActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                        Intent intent = new Intent(this, ExitActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception ignored) {
                // Any exception still leads to ExitActivity, so the back press always has an
                // effect.
                AdHelper.loadInterstitial(getApplicationContext(), adUnitId);
                Intent intent = new Intent(this, ExitActivity.class);
                startActivity(intent);
            }
        } else {
            if (prefs.getString("showexitinnotifi", "0").equalsIgnoreCase("1")) {
                Intent i = new Intent(this, ExitActivity.class);
                startActivity(i);
            } else {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                finishAffinity();
            }

        }

    }

    /**
     * The intent, views and preferences are all read before initAds, which depends on each of
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        Log.e("getmetype", "web ");
        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("getmetype", "next ");
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing.
            link = intent.getStringExtra("link");
        }
        // Raised on entry; in this class only the interstitial closing callbacks lower it again.
        MyApplication.suppressAppOpenAd = true;
        webView = findViewById(R.id.webView1);
        // Overview mode together with a wide viewport scales pages out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        loadingLayout = findViewById(R.id.rl_loadingscreen);
        // Stays visible through the 3000 ms wait and any ad, until loadWebPage hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        // A missing key gives "11", which skips the interstitial in both the page-open and the
        // back-press paths.
        adUnitId = prefs.getString("full_compass_notiWebactivity", "11");
        nativeAdId = prefs.getString("nat_compass_webnotification", "11");
        adFrame = findViewById(R.id.flNativeAds);
        // INVISIBLE keeps the frame's space reserved while the native ad loads.
        adFrame.setVisibility(View.INVISIBLE);

        initAds();

    }


    /**
     * The interstitial and then the page load wait at least 3000 ms after onCreate. The task runs
     * on the thread that built the Handler, which here is the main thread, and is dropped when the
     * screen is destroyed first.
     */
    public void showAdsAfterDelay() {
        // The dialog is only constructed here; the task below hides it.
        prepareAdDialog();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareDialog.hide();
                showInterstitialThenLoad();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this Handler, not just the
        // delayed ad task.
        delayHandler.removeCallbacksAndMessages(null);
        // Releases the displayed native ad; an ad destroyed in the loader callback never reaches
        // this field.
        if (shownNativeAd != null) {
            shownNativeAd.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Application class that initialises Mobile Ads and OneSignal, tracks the most recently started
 * activity, and offers an app-open ad when the app process comes to the foreground. The process
 * ON_START event reaches onMoveToForeground, which asks AppOpenAdManager to show an ad unless the
 * current activity is the splash or privacy screen or suppressAppOpenAd is set. AppOpenAdManager
 * holds at most one loaded ad together with its load time and its loading and showing flags.
 * Showing or failing to show drops the ad and starts a reload, and counters in AdHelper cap how
 * many ads show within a time window.
 */
package com.norranix.compass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import ads.AdRequestFactory;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

import java.util.Date;

import notification.NotificationCallback;
import notification.NotificationHandler;

import util.AdHelper;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks , LifecycleObserver {

    /**
     * A static switch that other screens set before launching a screen, so the next foreground
     * event shows no app-open ad. Only onMoveToForeground reads it.
     */
    public static boolean suppressAppOpenAd = false;
    public AppOpenAdManager appOpenAdManager;
    /**
     * The last started activity. Ads are shown on it and ad requests are built with it. It is not
     * updated while an app-open ad is showing, so an activity started during the ad does not
     * replace it.
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered in onCreate, before any activity starts, so onActivityStarted sees the first
        // activity.
        registerActivityLifecycleCallbacks(this);
        // The completion listener is empty; nothing here waits for initialisation before loading
        // ads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The manager must exist before the first onActivityStarted call, which reads its
        // isShowingAd flag.
        appOpenAdManager = new AppOpenAdManager();

        // Logs at verbose level with no visual log alerts. Opened notifications and notifications
        // about to show in the foreground go to the app's own handler classes.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.setNotificationOpenedHandler(new NotificationHandler(this));
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationCallback(this));
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    /**
     * The listener runs at once when no ad is ready, or later when a shown ad is dismissed or
     * fails to show, or at once when the show cap skips the ad (so the splash moves on). It does not
     * run when an ad is already showing.
     */
    public void showAdIfAvailable(Activity activity, AdClosedListener listener) {
        appOpenAdManager.presentAd(activity, listener);
    }

    public interface AdClosedListener {
        void onAdClosed();
    }

    /**
     * Holds the callback of the most recent load request; each loadAd call replaces it.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        /**
         * Set when a load fails and cleared when a new load starts. Callers read it through
         * hasLoadFailed.
         */
        public boolean loadFailed = false;
        private boolean isShowingAd = false;
        /** True only while the listener of a dismissed ad runs. */
        private boolean adDismissed = false;
        private long loadTime = 0;

        /**
         * If AdRequestFactory.create throws any exception, a default AdRequest is used instead, so
         * loadAd still sends a request.
         */
        private AdRequest buildAdRequest() {
            try {
                return AdRequestFactory.create(currentActivity);
            } catch (Exception e) {
                return new AdRequest.Builder().build();
            }
        }

        /**
         * Used by the foreground hook. The listener adds one to AdHelper.appOpenShowCount only
         * when adDismissed is true, which is only inside the dismissal callback. Failures to show,
         * unavailable ads and cap skips therefore add nothing to the count.
         */
        private void showAd(Activity activity) {
            presentAd(activity, new AdClosedListener() {
                @Override
                public void onAdClosed() {
                    if (adDismissed) {
                        AdHelper.appOpenShowCount += 1L;
                    }
                }
            });
        }

        /**
         * Has four outcomes: it returns silently while an ad is showing, calls the listener at
         * once and starts a load when no fresh ad exists, calls the listener at once when the cap
         * is reached, or shows the ad.
         */
        private void presentAd(final Activity activity, final AdClosedListener listener) {
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // For example, on the first foreground after launch nothing has loaded yet, so the
            // caller's listener runs immediately and a load starts for a later call.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                listener.onAdClosed();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");

            // A new callback is attached on every show, so dismissal and failure report to this
            // call's listener and reload with this call's activity.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            // The flag is true only around this one listener call, which is what
                            // lets showAd's listener count dismissed ads.
                            adDismissed = true;
                            listener.onAdClosed();
                            adDismissed = false;
                            // Starts the next load right after dismissal, so a later foreground
                            // can find an ad ready.
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: "
                                    + adError.getMessage());
                            listener.onAdClosed();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // isShowingAd turns true only once the ad is on screen, so the guard
                            // in presentAd and the currentActivity freeze in onActivityStarted
                            // begin from that moment.
                            isShowingAd = true;
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Within the interval only a limited number of ads is shown; a new interval resets the count.
            if (SystemClock.elapsedRealtime() - AdHelper.lastAppOpenShowTime < AdHelper.appOpenInterval) {
                if (AdHelper.appOpenShowCount < AdHelper.appOpenMaxShows)
                    appOpenAd.show(currentActivity);
                else
                    listener.onAdClosed();
            } else {
                AdHelper.appOpenShowCount = 0;
                AdHelper.lastAppOpenShowTime = SystemClock.elapsedRealtime();
                appOpenAd.show(currentActivity);
            }
        }

        /**
         * Compares wall-clock milliseconds since the last successful load. For 4 hours the limit
         * is 3,600,000 × 4 = 14,400,000 ms.
         */
        private boolean isLoadedWithin(long hours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * hours));
        }

        public boolean isAdAvailable() {
            // An ad loaded more than four hours ago counts as unavailable, so presentAd skips it
            // and loadAd is allowed to replace it.
            return appOpenAd != null && isLoadedWithin(4);
        }

        public boolean hasLoadFailed() {
            return loadFailed;
        }

        /**
         * Returns at once while a load is running or while a fresh ad is held, so only one request
         * is outstanding at a time.
         */
        public void loadAd(Context context) {
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            loadFailed = false;
            isLoadingAd = true;
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Clearing isLoadingAd lets the next presentAd or loadAd call try
                            // again. Any earlier ad that is still held is left in place.
                            isLoadingAd = false;
                            loadFailed = true;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            super.onAdLoaded(appOpenAd);
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Recorded at load time, so the four-hour age check is measured from
                            // here.
                            loadTime = (new Date()).getTime();

                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }
                    };
            AdRequest request = buildAdRequest();
            AppOpenAd.load(
                    context, ActivitySplash.opener, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    /**
     * Runs on process ON_START, forwarded by the lifecycle adapter. It is skipped on the splash
     * and privacy screens and whenever a screen has set suppressAppOpenAd.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {

        if (!(currentActivity instanceof ActivitySplash) && !(currentActivity instanceof PrivacyPolicyActivity) && !suppressAppOpenAd) {
            appOpenAdManager.showAd(currentActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The update is skipped while an app-open ad is showing, so currentActivity keeps pointing
        // at the app's own screen.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

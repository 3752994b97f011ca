// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no creatives.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/** A blank interstitial of one unit. */
public abstract class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(new InterstitialAd(adUnitId) {}, loadCallback);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and nothing is put on screen, while the SDK presents the ad over
     * that activity.
     */
    public void show(Activity activity) {
        MobileAds.showFullScreen(callback, shown);
        shown = true;
    }
}

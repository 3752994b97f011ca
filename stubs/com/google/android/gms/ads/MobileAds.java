// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no creatives.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean loadsFail = false;

    private MobileAds() {}

    /** Initialisation completes at once; the listener hears it on the main thread. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final InitializationStatus status = new InitializationStatus() {};
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationComplete(status);
                }
            });
        }
    }

    /** A test's own switch: while true, every load answers "no fill" instead of a blank ad. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    /** Ad answers arrive on the main thread, as the SDK delivers them. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Stand-in internals: answers a load with the blank ad, or "no fill" while loads fail. */
    public static <T> void answerLoad(final T ad, final AdLoadCallback<T> callback) {
        final boolean fail = loadsFail;
        post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    callback.onAdFailedToLoad(noFill());
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    /** Stand-in internals: a shown full-screen ad reports shown, then dismissed; shown twice, it fails. */
    public static void showFullScreen(final FullScreenContentCallback callback, final boolean alreadyShown) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (alreadyShown) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                    return;
                }
                // Dismissal follows at once, while the SDK reports it only once the user closes
                // the ad.
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}

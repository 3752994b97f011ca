// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no creatives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view: a load reports loaded (or "no fill" while loads fail) and shows no creative. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Releases the banner; it shows no creative, so nothing is left to free. */
    public void destroy() {
    }

    /**
     * The request, unit ID and size are ignored and the load goes ahead with none set, while the
     * SDK throws IllegalStateException when the size or unit ID is missing.
     */
    public void loadAd(AdRequest adRequest) {
        MobileAds.answerLoad(this, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(loadAdError);
                }
            }
        });
    }
}

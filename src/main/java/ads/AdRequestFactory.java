/*
 * Turns the stored consent answer into an ad request: create reads the boolean written by the
 * consent dialog and, only when it is true, attaches the non-personalised extra for the AdMob
 * adapter before building.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * The one place ad requests are built. Once the user has refused personalised ads (ConsentHelper
 * stores that answer in prefs "consentpreff", key "nonPersonalized"), the request asks for
 * non-personalised ads through the "npa" extra.
 */
public class AdRequestFactory {

    public static AdRequest create(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // A missing key reads as false, so until the consent dialog has been answered every
        // request stays personalised.
        if (context.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("nonPersonalized", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}

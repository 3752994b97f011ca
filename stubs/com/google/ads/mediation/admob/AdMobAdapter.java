// Stand-in for the Google Mobile Ads SDK's AdMob adapter class: only names the extras bundle it reads.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}

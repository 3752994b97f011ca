// Stand-in for Google's Consent SDK (com.google.ads.consent.ConsentInformation). Without the
// consent service, the region comes from the device: the network or SIM country, else the
// locale's; an EEA country or none at all means consent is asked. The status is kept in prefs.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {

    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private final Context context;
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new object on every call, unlike the Consent SDK, which returns one shared
     * instance; the status is still shared through the prefs file.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getNetworkCountryIso();
            if (country == null || country.isEmpty()) country = tm.getSimCountryIso();
        }
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        return country == null || country.isEmpty() || EEA.contains(country.toUpperCase(Locale.ROOT));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }
}

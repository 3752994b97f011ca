/*
 * Declares one Play services feature, client telemetry at version 1, and two arrays naming it both
 * as what telemetry calls need and as what the API offers.
 */
package features;

import com.google.android.gms.common.Feature;

/** The Play services feature that client telemetry rests on. */
public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);

    /** Features a telemetry call needs the service to offer. */
    public static final Feature[] REQUIRED_FEATURES = {CLIENT_TELEMETRY};

    /** Features the telemetry client's API offers. */
    public static final Feature[] API_FEATURES = {CLIENT_TELEMETRY};
}

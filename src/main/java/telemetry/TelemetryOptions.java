/*
 * Carries an optional API name and turns it into the Bundle form of the options.
 */
package telemetry;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

/** Options of the telemetry client: the name of the API whose calls it logs, if any. */
public final class TelemetryOptions implements Api.ApiOptions {
    private final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }

    /** The options as the service receives them; "api" is left out when not set. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null name leaves the bundle empty rather than storing a null value.
        if (api != null) bundle.putString("api", api);
        return bundle;
    }
}

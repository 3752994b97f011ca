// Stand-in for Play services' com.google.android.gms.common.internal.TelemetryLoggingClient.
package com.google.android.gms.common.internal;

import com.google.android.gms.tasks.Task;

public interface TelemetryLoggingClient {
    Task<Void> log(TelemetryData data);
}

/*
 * Supplies the builder that TelemetryClient's Api uses to create connections, turning the generic
 * options object into TelemetryOptions for a new TelemetryServiceClient.
 */
package clienttelemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import telemetry.TelemetryOptions;

final class TelemetryClientFactory extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object o, ConnectionCallbacks callbacks, OnConnectionFailedListener fails) {
    // The cast throws ClassCastException for any other options type, while null passes through
    // unchecked.
    TelemetryOptions options = (TelemetryOptions) o;
    return new TelemetryServiceClient(context, looper, clientSettings, options, callbacks, fails);
  }
}

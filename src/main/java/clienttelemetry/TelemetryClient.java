package clienttelemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.tasks.Task;

import features.TelemetryFeatures;
import telemetry.TelemetryOptions;

public final class TelemetryClient extends GoogleApi implements TelemetryLoggingClient {

  public static final int DEFAULT_FLAGS = 0;
  private static final Api.ClientKey clientKey = new Api.ClientKey<>();
  private static final Api.AbstractClientBuilder clientBuilder = new TelemetryClientFactory();
  /**
   * Static fields initialize in textual order, so API must stay below clientKey and
   * clientBuilder or it receives null for both.
   */
  private static final Api API = new Api<>("ClientTelemetry.API", clientBuilder, clientKey);

  public TelemetryClient(Context context, TelemetryOptions options) {
    super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task<Void> log(TelemetryData data) {
    // Each call builds a fresh request and callback, so a callback carries only the data passed
    // to that call.
    TaskApiCall.Builder request = TaskApiCall.builder();
    request.setFeatures(TelemetryFeatures.REQUIRED_FEATURES);
    request.setAutoResolveMissingFeatures(false);
    request.run(new TelemetryCallback(data));
    return doBestEffortWrite(request.build());
  }
}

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
  private static final Api.ClientKey clientBuilder = new Api.ClientKey<>();
  private static final Api.AbstractClientBuilder clientFactory = new TelemetryClientFactory();
  /**
   * Static fields initialize in textual order, so API must stay below clientBuilder and
   * clientFactory or it receives null for both.
   */
  private static final Api API = new Api<>("ClientTelemetry.API", clientFactory, clientBuilder);

  public TelemetryClient(Context context, TelemetryOptions options) {
    super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task<Void> log(TelemetryData options) {
    // Each call builds a fresh request and callback, so a callback carries only the options passed
    // to that call.
    TaskApiCall.Builder request = TaskApiCall.builder();
    request.setFeatures(TelemetryFeatures.REQUIRED_FEATURES);
    request.setAutoResolveMissingFeatures(false);
    request.run(new TelemetryCallback(options));
    return doBestEffortWrite(request.build());
  }
}

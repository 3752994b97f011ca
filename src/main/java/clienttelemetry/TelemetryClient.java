package clienttelemetry;

import android.content.Context;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.t_2;
import com.google.android.gms.common.internal.i_2;
import com.google.android.gms.common.internal.j_2;

import features.TelemetryFeatures;
import tasks.Task;
import telemetry.TelemetryOptions;

public final class TelemetryClient extends c_2 implements j_2 {

  public static final int DEFAULT_FLAGS = 0;
  private static final com.google.android.gms.common.api.a_2.g_2 clientBuilder = new com.google.android.gms.common.api.a_2.g_2<>();
  private static final com.google.android.gms.common.api.a_2.a_3 clientFactory = new TelemetryClientFactory();
  /**
   * Static fields initialize in textual order, so API must stay below clientBuilder and
   * clientFactory or it receives null for both.
   */
  private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2<>("ClientTelemetry.API", clientFactory, clientBuilder);

  public TelemetryClient(Context context, TelemetryOptions options) {
    super(context, API, options, c_2.a_2.c);
  }

  @Override
  public final Task<Void> c(i_2 options) {
    // Each call builds a fresh request and callback, so a callback carries only the options passed
    // to that call.
    t_2.a_2 request = t_2.a();
    request.d(TelemetryFeatures.REQUIRED_FEATURES);
    request.c(false);
    request.b(new TelemetryCallback(options));
    return g(request.a());
  }
}

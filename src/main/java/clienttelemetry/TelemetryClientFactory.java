package clienttelemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.c_2;

import telemetry.TelemetryOptions;

final class TelemetryClientFactory extends a_2.a_3 {

  @Override
  public final a_2.f_2 d(Context context, Looper looper, c_2 clientSettings, Object o, f_2 callbacks, n_2 fails) {
    // Any object other than a TelemetryOptions fails this cast; null passes it and reaches
    // TelemetryServiceClient as null options.
    TelemetryOptions options = (TelemetryOptions) o;
    return new TelemetryServiceClient(context, looper, clientSettings, options, callbacks, fails);
  }
}

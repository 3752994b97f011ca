package clienttelemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.c_2;
import com.google.android.gms.common.internal.e_2;

import common.Feature;
import features.TelemetryFeatures;
import telemetry.TelemetryOptions;

public final class TelemetryServiceClient extends e_2 {

  private final TelemetryOptions options;

  public TelemetryServiceClient(Context context, Looper looper, c_2 clientSettings, TelemetryOptions options, f_2 callbacks, n_2 fails) {
    super(context, looper, 270, clientSettings, callbacks, fails);
    this.options = options;
  }

  @Override
  public final int j() {
    return 203400000;
  }

  @Override
  public final Feature[] A() {
    return TelemetryFeatures.API_FEATURES;
  }

  @Override
  protected final Bundle F() {
    // Built from the options fixed at construction; with null options this call throws
    // NullPointerException.
    return this.options.toBundle();
  }

  @Override
  protected final IInterface x(IBinder binder) {
    // A null binder yields null instead of a proxy.
    if (binder == null) {
      return null;
    }
    // queryLocalInterface returns the same-process object registered under this descriptor, or
    // null; null fails the instanceof test, so a remote binder gets a new proxy.
    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
    if (queryLocalInterface instanceof TelemetryServiceProxy) {
      return (TelemetryServiceProxy) queryLocalInterface;
    }
    return new TelemetryServiceProxy(binder);
  }

  @Override
  protected final String J() {
    // Same descriptor literal as in x; the two are kept identical.
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String K() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  protected final boolean N() {
    return true;
  }
}

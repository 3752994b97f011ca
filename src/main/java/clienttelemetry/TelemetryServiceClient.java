/*
 * Binds to the telemetry service through the GmsClient base class, which calls these overrides
 * while connecting. The stored options travel as a Bundle in the service request. The returned
 * binder becomes a TelemetryServiceProxy, the type TelemetryCallback casts getService() to before
 * logging.
 */
package clienttelemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import features.TelemetryFeatures;
import telemetry.TelemetryOptions;

public final class TelemetryServiceClient extends GmsClient {

  private final TelemetryOptions options;

  public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener fails) {
    super(context, looper, 270, clientSettings, callbacks, fails);
    this.options = options;
  }

  @Override
  public final int getMinApkVersion() {
    return 203400000;
  }

  @Override
  public final Feature[] getApiFeatures() {
    return TelemetryFeatures.API_FEATURES;
  }

  @Override
  protected final Bundle getGetServiceRequestExtraArgs() {
    // The constructor stores options without a check, so a null value surfaces here as a
    // NullPointerException while the request is built.
    return this.options.toBundle();
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    // queryLocalInterface yields the object itself when the binder lives in this process. Only a
    // TelemetryServiceProxy is reused this way, and anything else is wrapped in a new proxy.
    IInterface queryLocalInterface = binder.queryLocalInterface(TelemetryServiceProxy.DESCRIPTOR);
    if (queryLocalInterface instanceof TelemetryServiceProxy) {
      return queryLocalInterface;
    }
    return new TelemetryServiceProxy(binder);
  }

  @Override
  protected final String getServiceDescriptor() {
    return TelemetryServiceProxy.DESCRIPTOR;
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  protected final boolean getUseDynamicLookup() {
    return true;
  }
}

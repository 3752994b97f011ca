package clienttelemetry;

import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.common.internal.i_2;

import tasks.TaskCompletionSource;

/**
 * Each call to c casts its arguments unchecked, so proxy must be a TelemetryServiceClient and task
 * a TaskCompletionSource.
 */
public final class TelemetryCallback implements q_2 {

  public final i_2 options;

  public TelemetryCallback(i_2 options) {
    this.options = options;
  }

  @Override
  public final void c(Object proxy, Object task) {
    i_2 options = this.options;
    TelemetryServiceClient service = (TelemetryServiceClient) proxy;
    TaskCompletionSource source = (TaskCompletionSource) task;
    int flags = TelemetryClient.DEFAULT_FLAGS;
    ((TelemetryServiceProxy)service.I()).log(options);
    source.setResult(null);
  }
}

package clienttelemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Each call to accept casts its arguments unchecked, so proxy must be a TelemetryServiceClient and task
 * a TaskCompletionSource.
 */
public final class TelemetryCallback implements RemoteCall {

  public final TelemetryData data;

  public TelemetryCallback(TelemetryData data) {
    this.data = data;
  }

  @Override
  public final void accept(Object proxy, Object task) throws RemoteException {
    TelemetryServiceClient service = (TelemetryServiceClient) proxy;
    TaskCompletionSource source = (TaskCompletionSource) task;
    ((TelemetryServiceProxy) service.getService()).log(data);
    source.setResult(null);
  }
}

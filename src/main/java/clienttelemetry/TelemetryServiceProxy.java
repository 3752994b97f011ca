/*
 * Sends client telemetry over a raw binder: the proxy wraps the service's IBinder, and log writes
 * the interface token, a presence flag and the data into a pooled parcel, then fires a one-way
 * transaction.
 */
package clienttelemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/** Binder proxy of the telemetry service named by {@link #DESCRIPTOR}. */
public final class TelemetryServiceProxy implements IInterface {
  public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
  /** The service's one call: log the telemetry data (one-way). */
  public static final int TRANSACTION_LOG = IBinder.FIRST_CALL_TRANSACTION;

  private final IBinder remote;

  public TelemetryServiceProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** Sends the data to the service: the interface token, then the data as a parcelable. */
  public void log(TelemetryData data) throws RemoteException {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeInterfaceToken(DESCRIPTOR);
      parcel.writeInt(1); // a non-null parcelable follows
      data.writeToParcel(parcel, 0);
      // A one-way call gets no reply, so the reply parcel is null and transact returns without
      // waiting for the service.
      remote.transact(TRANSACTION_LOG, parcel, null, IBinder.FLAG_ONEWAY);
    } finally {
      // Recycling in finally returns the parcel to the pool even when writing or transact throws.
      parcel.recycle();
    }
  }
}

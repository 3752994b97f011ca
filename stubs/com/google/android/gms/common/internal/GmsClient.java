// Stand-in for Play services' com.google.android.gms.common.internal.GmsClient: binds the service
// that its start action names (in the Play services package) and hands the binder to the proxy that
// the subclass makes from it.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public abstract class GmsClient<T extends IInterface> implements Api.Client {
    private final Context context;
    private final ConnectionCallbacks connectedListener;
    private final OnConnectionFailedListener connectionFailedListener;
    private T service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // Only a binder of the service's interface gets a proxy.
                if (binder != null && getServiceDescriptor().equals(binder.getInterfaceDescriptor())) {
                    // The bound binder is wrapped directly, while the library asks the Play
                    // services broker for the service's binder after binding.
                    service = createServiceInterface(binder);
                }
            } catch (RemoteException ignored) {
                // The service died while connecting: not connected.
            }
            if (service != null) {
                connectedListener.onConnected(null);
            } else {
                context.unbindService(this);
                failed();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the proxy; no listener hears the loss, while the library reports a
            // suspended connection to its callbacks.
            service = null;
        }
    };

    /**
     * The looper, service id and client settings are dropped here.
     */
    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
                        ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.connectedListener = connectedListener;
        this.connectionFailedListener = connectionFailedListener;
    }

    protected abstract T createServiceInterface(IBinder binder);

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public int getMinApkVersion() {
        return GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    public Feature[] getApiFeatures() {
        return new Feature[0];
    }

    protected Bundle getGetServiceRequestExtraArgs() {
        return new Bundle();
    }

    protected boolean getUseDynamicLookup() {
        return false;
    }

    /** Here the service is taken to offer the features its client's API names. */
    @Override
    public Feature[] getAvailableFeatures() {
        return getApiFeatures();
    }

    @Override
    public void connect() {
        Intent intent = new Intent(getStartServiceAction())
                .setPackage(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE);
        // The request's extra arguments reach the service with the bind.
        intent.putExtras(getGetServiceRequestExtraArgs());
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) failed();
    }

    private void failed() {
        connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    public final T getService() throws DeadObjectException {
        if (service == null) throw new DeadObjectException();
        return service;
    }
}

// Stand-in for Play services' com.google.android.gms.common.api.Api: names an API and the builder of
// its client (no Play services on these machines).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O extends Api.ApiOptions> {

    /** The options an API's client is made with. */
    public interface ApiOptions {
    }

    public interface AnyClient {
    }

    /** A connection to a service. */
    public interface Client extends AnyClient {
        /** Starts connecting; the result goes to the callbacks the client was built with. */
        void connect();

        boolean isConnected();

        /** The features the connected service offers. */
        Feature[] getAvailableFeatures();
    }

    /** Makes the client of an API. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                                      ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener);
    }

    public static final class ClientKey<C extends Client> {
    }

    private final String name;
    final AbstractClientBuilder<?, O> clientBuilder;

    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public String getName() {
        return name;
    }
}

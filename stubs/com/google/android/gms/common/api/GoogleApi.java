// Stand-in for Play services' com.google.android.gms.common.api.GoogleApi: runs an API's calls
// against the client that the API's builder makes, once that client has connected to its service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApi<O extends Api.ApiOptions> {

    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }

    private final Context context;
    private final Api<O> api;
    private final O options;
    private Api.Client client;
    /** Calls waiting for the client to connect. */
    private final List<PendingCall<?, ?>> pending = new ArrayList<>();

    /**
     * The settings argument is dropped, and the client is always built on the main looper instead
     * of the looper the settings name.
     */
    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    /** Runs the call once the client is connected; the task fails if the client cannot connect. */
    protected <TResult, A extends Api.AnyClient> Task<TResult> doBestEffortWrite(TaskApiCall<A, TResult> call) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        pending.add(new PendingCall<>(call, source));
        if (client == null) {
            client = api.clientBuilder.buildClient(context, context.getMainLooper(),
                    new ClientSettings(context.getPackageName()), options,
                    hint -> runPending(), this::failPending);
            client.connect();
        } else if (client.isConnected()) {
            runPending();
        }
        return source.getTask();
    }

    private void runPending() {
        List<PendingCall<?, ?>> calls = new ArrayList<>(pending);
        pending.clear();
        for (PendingCall<?, ?> call : calls) call.run();
    }

    private void failPending(ConnectionResult result) {
        client = null; // the next call connects again
        List<PendingCall<?, ?>> calls = new ArrayList<>(pending);
        pending.clear();
        for (PendingCall<?, ?> call : calls) {
            call.source.trySetException(new ApiException(new Status(result, result.getErrorMessage())));
        }
    }

    private Feature missingFeature(Feature[] required) {
        if (required == null) return null;
        Feature[] offered = client.getAvailableFeatures();
        for (Feature feature : required) {
            boolean found = false;
            for (Feature available : offered == null ? new Feature[0] : offered) {
                found |= available.getName().equals(feature.getName()) && available.getVersion() >= feature.getVersion();
            }
            if (!found) return feature;
        }
        return null;
    }

    private final class PendingCall<A extends Api.AnyClient, TResult> {
        final TaskApiCall<A, TResult> call;
        final TaskCompletionSource<TResult> source;

        PendingCall(TaskApiCall<A, TResult> call, TaskCompletionSource<TResult> source) {
            this.call = call;
            this.source = source;
        }

        @SuppressWarnings("unchecked")
        void run() {
            Feature missing = missingFeature(call.getFeatures());
            if (missing != null) {
                source.trySetException(new UnsupportedApiCallException(missing));
                return;
            }
            try {
                call.execute((A) client, source);
            } catch (RemoteException e) {
                source.trySetException(e);
            }
        }
    }
}

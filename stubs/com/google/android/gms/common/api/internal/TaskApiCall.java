// Stand-in for Play services' com.google.android.gms.common.api.internal.TaskApiCall: a call that a
// GoogleApi runs against its client, with the features the service must offer for it.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {
    private final Feature[] features;

    protected TaskApiCall(Feature[] features) {
        this.features = features;
    }

    public static <A extends Api.AnyClient, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>();
    }

    protected abstract void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException;

    /** Runs the call; a GoogleApi calls this once its client is connected. */
    public final void execute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
        doExecute(client, source);
    }

    /** The features the service must offer, or null. */
    public final Feature[] getFeatures() {
        return features;
    }

    public static final class Builder<A extends Api.AnyClient, ResultT> {
        private RemoteCall<A, TaskCompletionSource<ResultT>> call;
        private Feature[] features;

        public Builder<A, ResultT> run(RemoteCall<A, TaskCompletionSource<ResultT>> call) {
            this.call = call;
            return this;
        }

        public Builder<A, ResultT> setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        /** Missing features are never resolved here: a call whose features are missing fails. */
        public Builder<A, ResultT> setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            return this;
        }

        /**
         * Nothing checks that run was called, so a missing body fails only when the call executes,
         * while the library's build rejects it at once.
         */
        public TaskApiCall<A, ResultT> build() {
            final RemoteCall<A, TaskCompletionSource<ResultT>> call = this.call;
            return new TaskApiCall<A, ResultT>(features) {
                @Override
                protected void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
                    call.accept(client, source);
                }
            };
        }
    }
}

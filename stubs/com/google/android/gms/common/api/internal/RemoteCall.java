// Stand-in for Play services' com.google.android.gms.common.api.internal.RemoteCall: the body of an
// API call, run against the connected client.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<T, U> {
    void accept(T client, U taskCompletionSource) throws RemoteException;
}

// Stand-in for Play services' com.google.android.gms.common.api.internal.OnConnectionFailedListener.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}

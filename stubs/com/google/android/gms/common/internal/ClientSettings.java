// Stand-in for Play services' com.google.android.gms.common.internal.ClientSettings: what a client is
// made with (here only the calling app's package).
package com.google.android.gms.common.internal;

public final class ClientSettings {
    private final String realClientPackageName;

    public ClientSettings(String realClientPackageName) {
        this.realClientPackageName = realClientPackageName;
    }

    public String getRealClientPackageName() {
        return realClientPackageName;
    }
}

// Stand-in for Play services' com.google.android.gms.common.internal.TelemetryData: the telemetry
// that a client logs to the telemetry service, sent across a binder as a parcel.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TelemetryData implements Parcelable {
    private final int telemetryConfigVersion;
    private final List<MethodInvocation> methodInvocations;

    public TelemetryData(int telemetryConfigVersion, List<MethodInvocation> methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations;
    }

    /**
     * This writes a plain int and then a typed list, whereas Play services' TelemetryData uses its
     * field-tagged SafeParcel layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(telemetryConfigVersion);
        dest.writeTypedList(methodInvocations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TelemetryData> CREATOR = new Creator<TelemetryData>() {
        @Override
        public TelemetryData createFromParcel(Parcel source) {
            return new TelemetryData(source.readInt(), source.createTypedArrayList(MethodInvocation.CREATOR));
        }

        @Override
        public TelemetryData[] newArray(int size) {
            return new TelemetryData[size];
        }
    };
}

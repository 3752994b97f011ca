// Stand-in for Play services' com.google.android.gms.common.internal.MethodInvocation: one API call's
// record inside TelemetryData.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class MethodInvocation implements Parcelable {
    private final int methodKey;
    private final int resultStatusCode;
    private final int connectionResultStatusCode;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final String callingModuleId;
    private final String callingEntryPoint;
    private final int serviceId;

    public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis,
                            long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
    }

    /**
     * Fields go out as a plain sequence in fixed order, not in the field-tagged safe-parcel layout
     * the library uses, so these parcels cannot be read by the library or read its parcels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(methodKey);
        dest.writeInt(resultStatusCode);
        dest.writeInt(connectionResultStatusCode);
        dest.writeLong(startTimeMillis);
        dest.writeLong(endTimeMillis);
        dest.writeString(callingModuleId);
        dest.writeString(callingEntryPoint);
        dest.writeInt(serviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MethodInvocation> CREATOR = new Creator<MethodInvocation>() {
        @Override
        public MethodInvocation createFromParcel(Parcel in) {
            return new MethodInvocation(in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readLong(),
                    in.readString(), in.readString(), in.readInt());
        }

        @Override
        public MethodInvocation[] newArray(int size) {
            return new MethodInvocation[size];
        }
    };
}

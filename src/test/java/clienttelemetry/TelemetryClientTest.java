/*
 * Checks that TelemetryClient.log delivers TelemetryData through a bound service's binder and
 * completes its Task only after the main looper runs. A local Binder acts as the service: it
 * enforces the interface token, unparcels the data and records its marshalled bytes. Robolectric
 * is told to hand that binder to any bind for the telemetry start action. The bytes helper parcels
 * data the same way on both sides, so the final comparison is byte for byte.
 */
package clienttelemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telemetry.TelemetryOptions;

/** Job 17: telemetry reaches the telemetry service through its binder, then the task completes. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {

    @Test
    public void logCompletesAfterTheServiceReceivedTheData() {
        Application app = RuntimeEnvironment.getApplication();
        List<byte[]> received = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // This throws if the client did not write TelemetryServiceProxy.DESCRIPTOR first,
                // so a proxy with the wrong token fails the transaction.
                data.enforceInterface(TelemetryServiceProxy.DESCRIPTOR);
                // The leading int is a presence flag. Only a nonzero value means a TelemetryData
                // follows, so a null payload is not counted as received.
                if (data.readInt() != 0) received.add(bytes(TelemetryData.CREATOR.createFromParcel(data)));
                return true;
            }
        };
        // With a null owner, queryLocalInterface yields no local object, so the client has to go
        // through transact on the proxy, which is what this test means to observe.
        service.attachInterface(null, TelemetryServiceProxy.DESCRIPTOR);
        // Play services' part: its telemetry service answers the start action.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);

        TelemetryData data = new TelemetryData(2, Collections.singletonList(
                new MethodInvocation(5, 0, 0, 10L, 20L, null, null, 270)));
        Task<Void> task = new TelemetryClient(app, new TelemetryOptions("compass")).log(data);
        // Binding is answered through the main looper, so the task must still be pending at this
        // point.
        assertFalse(task.isComplete());
        // Running the queued work delivers the service connection, the transaction and the task
        // completion, in that order.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isSuccessful());
        assertEquals(1, received.size());
        assertArrayEquals(bytes(data), received.get(0));
        // The intent the client started carries the TelemetryOptions name under the "api" extra.
        assertEquals("compass", shadowOf(app).getNextStartedService().getStringExtra("api"));
    }

    /**
     * Marshalling takes a byte copy of the parcel, so the parcel can be recycled before the bytes
     * are returned.
     */
    private static byte[] bytes(TelemetryData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}

/*
 * Robolectric tests of the compass screen, which chooses its mode from the "key" extra. They cover
 * the heading text, the dial animation and the magnetic field read from sensors, elevation from
 * the last fix, the title for each key, the camera preview and its permission, and the map modes'
 * permission requests, live updates, recreation and snapshot background. start runs setup, so the
 * screen reads permissions, fixes and sensors while starting; grantLocation and sensor setup must
 * therefore come before start. Several tests reach into fragments by reflection or poll the main
 * looper, because the work they check is posted to the looper or runs on other threads.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import ui.compass.CameraFragment;
import widget.AutoFitTextureView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The single application whose shadow holds the granted permissions and system services for
     * every screen a test starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> start(String key) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key", key)).setup();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The host's part: location granted and a last GPS fix. */
    private void grantLocation(double latitude, double longitude, double altitude) {
        // Both fine and coarse location are granted, so the screen finds whichever one it checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a fix; the other providers keep none.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Waits for the background (Glide decodes off the main thread); says whether it shows a bitmap. */
    private static boolean showsBitmap(MainActivity activity) throws InterruptedException {
        ImageView background = activity.findViewById(R.id.background);
        // Polls up to 100 times, about two seconds in all, idling the main looper each round so
        // that results posted back are delivered. It returns false instead of failing if no bitmap
        // arrives.
        for (int i = 0; i < 100 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return background.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void headingTurnsTheDialAndTheMagneticFieldIsShown() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // For TYPE_ORIENTATION the first value is the azimuth in degrees.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before the screen starts, so they are there when it registers its
        // listeners.
        sensors.addSensor(orientation);
        sensors.addSensor(magnetic);
        ActivityController<MainActivity> controller = start("standard");
        MainActivity activity = controller.get();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90f, 0f, 0f}).build());
        // An azimuth of 90 is shown with one decimal place and a degree sign.
        assertEquals("90.0°", text(activity, R.id.tvHeading));
        // The dial's animation ends at a -90° turn about its centre.
        Animation dial = activity.findViewById(R.id.imageViewCompass).getAnimation();
        // A 100x100 view and parent put the centre pivot at 50,50. Taking a transformation at 0 ms
        // starts the animation and one at 1000 ms reads its end, which assumes the animation lasts
        // no more than a second.
        dial.initialize(100, 100, 100, 100);
        Transformation end = new Transformation();
        dial.getTransformation(0, end);
        dial.getTransformation(1000, end);
        // For a heading of 90, the expected end state is a -90 rotation about the centre.
        Matrix expected = new Matrix();
        expected.setRotate(-90f, 50f, 50f);
        float[] got = new float[9], want = new float[9];
        end.getMatrix().getValues(got);
        expected.getValues(want);
        // The matrices are compared entry by entry within 1e-4, because the sine and cosine of 90
        // degrees are not exact in floats.
        for (int i = 0; i < 9; i++) assertEquals(want[i], got[i], 1e-4);

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {41.7f, -3f, 12f}).build());
        // Only the first value is shown, and it is truncated. 41.7 gives 41, whereas the vector's
        // magnitude of about 43.5 would not.
        assertEquals("41 μT", text(activity, R.id.magnetic_field));

        // A pause (a permission dialog, the home screen) and resume keep the field reading live.
        controller.pause().resume();
        // The event goes only to listeners registered for the magnetic sensor. A reading that
        // still shows up after the resume proves the listener was registered again. 55.5 gives 55,
        // so the value is truncated and not rounded.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {55.5f, 0f, 0f}).build(), magnetic);
        assertEquals("55 μT", text(activity, R.id.magnetic_field));
    }

    @Test
    public void elevationComesFromTheLastFix() {
        grantLocation(51.5, -0.12, 12.9);
        // An altitude of 12.9 is shown as 12 m, so the metres are truncated.
        assertEquals("12 m", text(start("standard").get(), R.id.elevation));

        // A device without a GPS provider: the passive provider's fix gives the elevation.
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With GPS removed, the screen has to fall back. The fix carries the network provider's
        // name but is set on the passive provider, so only a passive lookup finds it. 8.5 then
        // shows as 8.
        locations.removeProvider(LocationManager.GPS_PROVIDER);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setAltitude(8.5);
        locations.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        assertEquals("8 m", text(start("standard").get(), R.id.elevation));
    }

    @Test
    public void eachKeySetsItsTitle() {
        String[][] titles = {{"camera", "Camera Compass"}, {"satalite", "Satellite Compass"}, {"map", "Map Compass"},
                {"standard", "Standard Compass"}, {"digital", "Digital Compass"}, {"qible", "Qibla Compass"},
                {"vintage", "Vintage Compass"}, {"aviation", "Aviation Compass"}};
        for (String[] t : titles) {
            // The key is used as the assertion message, so a failure names the mode whose title is
            // wrong.
            assertEquals(t[0], t[1], text(start(t[0]).get(), R.id.title));
        }
    }

    @Test
    public void cameraPreviewOpensOnceCameraPermissionIsGranted() throws Exception {
        ActivityController<MainActivity> controller = start("camera");
        MainActivity activity = controller.get();
        // The preview is taken to be the first child of the relative container.
        AutoFitTextureView preview = (AutoFitTextureView) ((ViewGroup) activity.findViewById(R.id.relative)).getChildAt(0);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);

        // The host makes the preview's surface and reports it; without permission the camera is asked for.
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 480, 2000);
        // Without camera permission, the surface becoming available leads to a permission request.
        // The preview is not resized and fills the 2000 px it is given.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        preview.measure(width, height);
        assertEquals(2000, preview.getMeasuredHeight());

        // Granting closes the permission dialog, which resumes the screen: the camera's 640x480
        // preview now runs on the texture view, sized upright to 480x640.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The pause and resume stand in for the closing permission dialog. The camera is opened on
        // the resume, once permission is held.
        controller.pause().resume();
        preview.measure(width, height);
        assertEquals(640, preview.getMeasuredHeight());

        // Leaving and coming back while the surface stays: the camera held is released as the next opens.
        Field held = CameraFragment.class.getDeclaredField("camera");
        held.setAccessible(true);
        Camera first = (Camera) held.get(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        // A second pause and resume, with the surface kept, must release that first Camera. Its
        // shadow records the release.
        controller.pause().resume();
        assertTrue(shadowOf(first).isReleased());
    }

    /** The user denies what the screen last asked for; says what that was. */
    private static ShadowActivity.PermissionsRequest deny(MainActivity activity) {
        // The request object itself is returned, so callers can compare by identity and show that
        // no new request followed.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The request goes out as an activity started for a result. The denial therefore comes
        // back as that result, with the permission names and all-denied results in the
        // request-permissions extras.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        return asked;
    }

    @Test
    public void aDeniedPermissionIsNotAskedForAgain() {
        // The map asks for location once it is ready; a denial ends there.
        MainActivity map = start("map").get();
        // Idling lets the map become ready, which is when it asks for location.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = deny(map);
        // Idling again gives the screen a chance to ask a second time. assertSame shows the last
        // request is still the one that was denied.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, shadowOf(map).getLastRequestedPermission());

        // The camera likewise, when the closing permission dialog resumes the screen.
        ActivityController<MainActivity> controller = start("camera");
        MainActivity camera = controller.get();
        AutoFitTextureView preview = (AutoFitTextureView) ((ViewGroup) camera.findViewById(R.id.relative)).getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 480, 2000);
        asked = deny(camera);
        // A resume after the denial must not request the camera again.
        controller.pause().resume();
        assertSame(asked, shadowOf(camera).getLastRequestedPermission());
    }

    @Test
    public void approximateLocationGetsLiveUpdatesThatStopWhileTheScreenIsAway() throws Exception {
        // Only approximate location and no last fix: the map waits for live updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        ActivityController<MainActivity> controller = start("map");
        // Idling lets the map become ready and register for location updates.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        // simulateLocation hands the fix to the registered listeners. The background bitmap
        // appearing shows the update was used.
        locations.simulateLocation(fix);
        assertTrue(showsBitmap(controller.get()));

        controller.pause();
        // Pausing must remove the update listener and resuming must add exactly one back, so
        // listeners never build up across pauses.
        assertEquals(0, locations.getLocationUpdateListeners().size());
        controller.resume();
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void mapCompassIsRecreatedOnRotation() throws Exception {
        grantLocation(48.8584, 2.2945, 35);
        ActivityController<MainActivity> controller = start("map");
        // recreate destroys and rebuilds the activity as a rotation would. The new instance must
        // still reach its snapshot background.
        controller.recreate();
        assertTrue(showsBitmap(controller.get()));
    }

    @Test
    public void mapAndSatelliteShowASnapshotOfTheCurrentPlace() throws Exception {
        grantLocation(48.8584, 2.2945, 35);
        String[] keys = {"map", "satalite"};
        int[] mapTypes = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE};
        // Walks the two keys together with their expected map types, starting a fresh screen for
        // each.
        for (int k = 0; k < keys.length; k++) {
            MainActivity activity = start(keys[k]).get();
            ImageView background = activity.findViewById(R.id.background);
            for (int i = 0; i < 100 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Fragment compassMap = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // One-element arrays let the lambdas pass the map and the pixel out, because captured
            // locals must be effectively final.
            GoogleMap[] map = new GoogleMap[1];
            int[] snapshotColor = new int[1];
            ((SupportMapFragment) compassMap.getChildFragmentManager().findFragmentById(R.id.google_map))
                    .getMapAsync(m -> m.snapshot(snapshot -> {
                        map[0] = m;
                        snapshotColor[0] = snapshot.getPixel(0, 0);
                    }));
            // Idling delivers the getMapAsync and snapshot callbacks. The snapshot taken here is
            // separate from the screen's own.
            shadowOf(Looper.getMainLooper()).idle();
            // The camera must be centred on the planted fix, and the map type must follow the key.
            assertEquals(new LatLng(48.8584, 2.2945), map[0].getCameraPosition().target);
            assertEquals(mapTypes[k], map[0].getMapType());

            Dialog wait = ShadowDialog.getLatestDialog();
            // The progress dialog shown while waiting must have been dismissed.
            assertTrue(wait instanceof ProgressDialog && shadowOf(wait).hasBeenDismissed());
            assertEquals(View.VISIBLE, background.getVisibility());
            Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
            // The centre of the shown bitmap is compared with one pixel of a fresh snapshot. This
            // relies on the snapshot having the same colour at both points.
            assertEquals(snapshotColor[0], shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }
}

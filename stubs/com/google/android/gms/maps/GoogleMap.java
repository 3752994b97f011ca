// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: keeps the camera, map type,
// markers and lines it is given, and draws them on its view as plain shapes over a colour for its map
// type; "loaded" and snapshot callbacks arrive on the main thread, and the snapshot is a plain bitmap
// of the map's size in that colour (no tiles, no network).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    GoogleMap(View view) {
        this.view = view;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        // Zoom is kept as given; the real map clamps it to its minimum and maximum zoom levels.
        cameraPosition = update.applyTo(cameraPosition);
        redraw();
    }

    public final void animateCamera(CameraUpdate update) {
        // Jumps at once like moveCamera, with no animation, so the camera already holds the new
        // position when this returns.
        moveCamera(update);
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored: no location layer is drawn and no permission is checked, while
        // the real map throws SecurityException without location permission.
        myLocationEnabled = enabled;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    /** Stand-in only: the markers and lines this map keeps, for a test to read. */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * Like getMarkers, this is not part of the real map class.
     */
    public final List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // The callback is posted at once, not after any rendering, and null is ignored rather than
        // clearing an earlier callback.
        if (callback != null) mainHandler.post(callback::onMapLoaded);
    }

    public final void snapshot(SnapshotReadyCallback callback) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 256;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 256;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colorOf(mapType));
        mainHandler.post(() -> callback.onSnapshotReady(bitmap));
    }

    private static int colorOf(int type) {
        switch (type) {
            case MAP_TYPE_SATELLITE: return Color.rgb(46, 74, 38);
            case MAP_TYPE_HYBRID: return Color.rgb(60, 80, 50);
            case MAP_TYPE_TERRAIN: return Color.rgb(222, 214, 180);
            case MAP_TYPE_NONE: return Color.WHITE;
            default: return Color.rgb(236, 232, 222);
        }
    }

    private void redraw() {
        if (view != null) view.postInvalidate();
    }

    /** Draws the map on its view: its colour, then each line and each marker, in Web Mercator about the camera. */
    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(colorOf(mapType));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = view.getResources().getDisplayMetrics().density;
        for (Polyline line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < line.getPoints().size(); i++) {
                float[] a = toScreen(line.getPoints().get(i - 1), width, height, density);
                float[] b = toScreen(line.getPoints().get(i), width, height, density);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        for (Marker marker : markers) {
            paint.setColor(marker.getIcon() != null ? marker.getIcon().getColor() : Color.RED);
            float[] at = toScreen(marker.getPosition(), width, height, density);
            canvas.drawCircle(at[0], at[1], 8 * density, paint);
        }
    }

    /** A point's place on a view of that size: 256 dp of world width at zoom 0, doubling per zoom level. */
    private float[] toScreen(LatLng point, int width, int height, float density) {
        double scale = 256 * density * Math.pow(2, cameraPosition.zoom);
        return new float[] {
                (float) (width / 2.0 + (mercatorX(point) - mercatorX(cameraPosition.target)) * scale),
                (float) (height / 2.0 + (mercatorY(point) - mercatorY(cameraPosition.target)) * scale)};
    }

    private static double mercatorX(LatLng point) {
        return point.longitude / 360 + 0.5;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

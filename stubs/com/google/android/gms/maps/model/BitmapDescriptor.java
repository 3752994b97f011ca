// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker image, here
// the default marker drawn in one colour.
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(float hue) {
        this.color = Color.HSVToColor(new float[] {hue, 1f, 1f});
    }

    /**
     * The real descriptor has no such getter.
     */
    public int getColor() {
        return color;
    }
}

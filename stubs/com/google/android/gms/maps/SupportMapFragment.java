// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: a fragment holding one
// GoogleMap, handed to each getMapAsync callback on the main thread; its view shows what the map draws.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private FrameLayout mapView;

    public SupportMapFragment() { }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new FrameLayout(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                if (map != null) map.draw(canvas, getWidth(), getHeight());
            }
        };
        mapView.setWillNotDraw(false);
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) map = new GoogleMap(mapView);
            callback.onMapReady(map);
        });
    }
}

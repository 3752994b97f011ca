/*
 * Shows a live preview from camera 0 through the legacy android.hardware.Camera API in a texture
 * view that is created in code and added to the inflated layout. The camera opens once the view's
 * surface is available, either right away on resume or later through the SurfaceTextureListener
 * callback, and is stopped and released when the surface is destroyed. Opening checks the camera
 * permission first and asks for it only while no denial has been recorded. Preview rotation
 * follows the display rotation and the view's aspect ratio follows the screen orientation.
 */
package ui.compass;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norranix.compass.R;

import java.io.IOException;

import widget.AutoFitTextureView;

public class CameraFragment
        extends Fragment
        implements TextureView.SurfaceTextureListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Maps Surface rotation constants to setDisplayOrientation degrees; for example ROTATION_0
     * gives 90 and ROTATION_270 gives 180.
     */
    private static final SparseIntArray ROTATION_MAP;

    static {
        ROTATION_MAP = new SparseIntArray();
        ROTATION_MAP.append(Surface.ROTATION_0, 90);
        ROTATION_MAP.append(Surface.ROTATION_90, 0);
        ROTATION_MAP.append(Surface.ROTATION_180, 270);
        ROTATION_MAP.append(Surface.ROTATION_270, 180);
    }

    private AutoFitTextureView previewView;
    private Camera camera;
    /**
     * Set from the permission result; once true, openCamera returns without asking again.
     */
    private boolean permissionDenied;

    private void openCamera(SurfaceTexture surfaceTexture) {
        if(ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // Nothing is opened until permission is granted. The result handler below does not
            // reopen the camera, and after a denial it is not asked for again.
            if (!permissionDenied) {
                requestCameraPermission();
            }
            return;
        }
        // A resume with the surface still available opens it again: the earlier handle goes first.
        if (camera != null) {
            camera.release();
        }
        // The handle is kept in the field so the surface-destroyed callback can stop and release
        // it.
        camera = Camera.open(0);
        try {
            camera.setPreviewTexture(surfaceTexture);
            // The current display rotation picks the angle from ROTATION_MAP so the preview turns
            // with the screen.
            int rotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
            camera.setDisplayOrientation(ROTATION_MAP.get(rotation));
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // Width and height are swapped in portrait so the view's aspect matches the rotated
            // preview; for example a 1280x720 preview asks for 720:1280 in portrait and 1280:720
            // in landscape.
            Camera.Size size = parameters.getPreviewSize();
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.previewView.setAspectRatio(size.width, size.height);
            } else {
                this.previewView.setAspectRatio(size.height, size.width);
            }
            // Camera.Parameters is a copy until setParameters applies it, so the focus mode takes
            // effect only here, before the preview starts.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException ignored) { }
    }

    private void requestCameraPermission() {
        String [] permissions = {Manifest.permission.CAMERA};
        // Request code 1 is the one onRequestPermissionsResult checks for.
        requestPermissions(permissions, 1);
    }
    /**
     * If the surface already exists, as when returning from pause with the view kept, the camera
     * opens now; otherwise the listener opens it when the surface arrives.
     */
    @Override public void onResume() {
        super.onResume();
        if(this.previewView.isAvailable())
            openCamera(previewView.getSurfaceTexture());
        else
            this.previewView.setSurfaceTextureListener(this);
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if(grantResults.length > 0) {
                    // Only the first result is read since a single permission was asked for; an
                    // empty array, as from a cancelled request, leaves the flag unchanged.
                    permissionDenied = grantResults[0] != PackageManager.PERMISSION_GRANTED;
                }
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        // The preview view is built in code and placed into the layout's container with id
        // relative, and this fragment is registered as its surface listener.
        this.previewView = new AutoFitTextureView(getContext());
        this.previewView.setSurfaceTextureListener(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = view.findViewById(R.id.relative);
        try {
            relativeLayout.removeView(this.previewView);
        } catch (Exception ignored) { }
        relativeLayout.addView(this.previewView);
        return view;
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                                    int height) {
        openCamera(surface);
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                      int width, int height) { }

    /**
     * Returning true tells the TextureView it may release the SurfaceTexture now that the camera
     * no longer draws into it.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
        }
        return true;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}

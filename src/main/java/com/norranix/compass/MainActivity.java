/*
 * Runs a full-screen compass screen whose look is chosen by the "key" string extra. onCreate binds
 * the views, applies default sizes, then applies the style for the key, which may place a camera
 * or map fragment into the container. While the activity is resumed, readings arrive through
 * onSensorChanged: onResume registers this listener for the magnetic-field and orientation
 * sensors, and onPause unregisters it. Elevation is read once, from the last known fix, when the
 * screen is created.
 */
package com.norranix.compass;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import util.AdHelper;

import ui.compass.CameraFragment;
import ui.compass.MapFragment;

public class MainActivity extends AppCompatActivity implements SensorEventListener {

    public static String adMode = "0";
    Context context;

    private long lastBackClickTime = 0;

    ImageView compassImage, backgroundImage, textBgOneImage, textBgTwoImage;
    ImageView backImage;
    ImageView headerImage;
    TextView titleText, headingText, elevationText, magneticText;
    FrameLayout container;
    private SensorManager sensorManager;
    private Sensor magneticSensor;

    private LocationManager locationManager;

    /**
     * Angle in degrees the compass image was last animated to, which is the negated heading; the
     * next animation starts from it.
     */
    private float currentRotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        // Keeps the display on while this window is visible, so the compass can be watched without
        // the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // bindViews must run before setupSizes and applyCompassStyle, which use the bound fields.
        // The sensor manager is fetched below, but listeners are only registered in onResume.
        bindViews();
        setupSizes();

        Intent intent = getIntent();
        String key = intent.getStringExtra("key");
        applyCompassStyle(key);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        updateElevation();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back taps within 2000 ms of the last accepted one are ignored.
                if (SystemClock.elapsedRealtime() - lastBackClickTime < 2000) return;
                lastBackClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
    }

    private void updateElevation() {
        // Elevation is read only when both fine and coarse location permissions are granted;
        // otherwise the text keeps its layout value. No permission is requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            // The GPS provider's last fix is tried first, then the passive provider's. Neither
            // asks for a fresh fix.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            // 0, as in the layout, is shown when neither provider has a last fix.
            double elevation = 0;
            if (location != null) {
                elevation = location.getAltitude();
            }
            // The int cast truncates toward zero, so 123.9 m shows as "123 m" and -4.7 m as "-4
            // m".
            String elevationString = ((int) elevation) + " m";
            elevationText.setText(elevationString);
        }
    }

    private void applyCompassStyle(String key) {

        // key must not be null, because switching on a null String throws NullPointerException. A
        // key that matches no case leaves the setupSizes sizes and the layout's images in place.
        // The spellings "satalite" and "qible" are the values that select those cases.
        switch (key) {

            // Puts CameraFragment in the container behind the dial, and hides the background image
            // and heading text.
            case "camera":
                titleText.setText("Camera Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.compass_bg_4);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.digital_4);

                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);

                showCameraFragment();
                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
                break;

            case "satalite": {
                titleText.setText("Satellite Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.compass_bg_5);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.digital_5);

                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);

                // The non-cancelable progress dialog covers the screen until MapFragment hands
                // back a bitmap, and the background stays hidden until then.
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new MapFragment(new MapFragment.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        // runOnUiThread makes the dismiss and view updates run on the main thread,
                        // whichever thread calls onBitmap.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                backgroundImage.setVisibility(View.VISIBLE);

                                // A failed Glide load is only logged, so the screen stays up with
                                // the dialog already dismissed.
                                try {
                                    Glide.with(context).load(bitmap).into(backgroundImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }).setMapType("satellite")).commit();
                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
            }
            break;

            // Same flow as the satellite case, except MapFragment is given the type "Map".
            case "map": {
                titleText.setText("Map Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.compass_bg_6);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.digital_6);

                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);

                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                getSupportFragmentManager().beginTransaction().replace(R.id.container, new MapFragment(new MapFragment.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressDialog.dismiss();
                                backgroundImage.setVisibility(View.VISIBLE);
                                try {
                                    Glide.with(context).load(bitmap).into(backgroundImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }).setMapType("Map")).commit();

                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
            }
            break;

            // The only style that keeps the 925 and 689 sizes from setupSizes. Every other style
            // resizes both images to 939.
            case "standard":
                titleText.setText("Standard Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.digital);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.compass_bg);

                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                AdHelper.scaleView(findViewById(R.id.digital), 925, 925, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 689, 689, true);
                break;

            case "digital":
                titleText.setText("Digital Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.compass_bg_2);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.digital_2);

                // The only style that shows the heading text.
                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
                break;

            case "qible":
                titleText.setText("Qibla Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.digital_3);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.compass_bg_3);

                // Hides the outer image entirely, so only the rotating imageViewCompass is
                // visible.
                findViewById(R.id.digital).setVisibility(View.INVISIBLE);
                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
                break;

            case "vintage":
                titleText.setText("Vintage Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.digital_vintage);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.vintage_pointer);

                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
                break;

            case "aviation":
                titleText.setText("Aviation Compass");
                ((ImageView) findViewById(R.id.digital)).setImageResource(R.drawable.digital_aviation);
                ((ImageView) findViewById(R.id.imageViewCompass)).setImageResource(R.drawable.airplane_aviation);

                findViewById(R.id.app_bar_main).findViewById(R.id.tvHeading).setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                AdHelper.scaleView(findViewById(R.id.digital), 939, 939, true);
                AdHelper.scaleView(findViewById(R.id.imageViewCompass), 939, 939, true);
                break;
        }
    }

    //find views by id
    public void bindViews() {
        // Besides looking up views, this sets the full-screen window flag.
        compassImage = findViewById(R.id.imageViewCompass);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        textBgOneImage = findViewById(R.id.text_bg_1);
        textBgTwoImage = findViewById(R.id.text_bg_2);
        headingText = findViewById(R.id.tvHeading);
        elevationText = findViewById(R.id.elevation);
        magneticText = findViewById(R.id.magnetic_field);
        container = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.background);
        headerImage = findViewById(R.id.header);
        backImage = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
    }

    /**
     * replace removes whatever fragment the container holds, and commit schedules the change
     * rather than running it at once.
     */
    protected void showCameraFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new CameraFragment());
        fragmentTransaction.commit();
    }

    //set sizes of views at different positions
    public void setupSizes() {
        // Default sizes that applyCompassStyle later overrides for most keys. The helper is
        // initialised with this activity before any scaling or margins.
        AdHelper.init(this);

        AdHelper.scaleView(findViewById(R.id.digital), 925, 925, true);
        AdHelper.scaleView(compassImage, 689, 689, true);
        AdHelper.scaleView(textBgOneImage, 226, 110, true);
        AdHelper.scaleView(textBgTwoImage, 226, 110, true);
        AdHelper.scaleView(headerImage, 1080, 150, true);
        AdHelper.scaleView(backImage, 90, 90, true);

        AdHelper.setMargins(textBgOneImage, 0, 0, 0, 120);
        AdHelper.setMargins(textBgTwoImage, 0, 0, 0, 120);
    }

    /**
     * Finishes without calling super, so back always closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * unregisterListener(this) removes both sensor registrations made in onResume, so no readings
     * arrive while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here rather than in onCreate so that each resume starts the magnetic and
        // orientation updates again after onPause removed them. Orientation uses the faster SENSOR_DELAY_GAME rate.
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are told apart by sensor, and anything not from magneticSensor is taken as an
        // orientation reading. Only values[0], the X-axis field, is shown, truncated: 23.8 gives
        // "23 μT".
        if (event.sensor.equals(magneticSensor)) {
            String magneticField = ((int) event.values[0]) + " μT";
            magneticText.setText(magneticField);
        } else {
            // values[0] is the azimuth in degrees. Math.round returns an int that is stored as a
            // float, so 87.6 is displayed as "88.0°".
            float azimuth = Math.round(event.values[0]);
            headingText.setText(azimuth + "°");

            // The image turns by the negated heading about its centre. Facing 90° animates it from
            // the previous angle to -90°, so the dial turns against the device.
            float finalAzimuth = -azimuth;
            RotateAnimation ra = new RotateAnimation(currentRotation, finalAzimuth,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // A 60 ms animation with fillAfter holds the image at the end angle, and
            // currentRotation records that angle as the start of the next animation.
            ra.setDuration(60);
            ra.setFillAfter(true);

            compassImage.startAnimation(ra);
            currentRotation = finalAzimuth;
        }
    }
}

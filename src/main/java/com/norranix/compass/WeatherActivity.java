/*
 * Shows the current weather for the device's city. onCreate inflates and scales the layout; if
 * both location permissions are granted, it reads the last known network location. resolveCity
 * turns that location into a locality name through Geocoder and starts WeatherTask. The task shows
 * a progress dialog and hides the content, then fetches the current-weather JSON for that city on
 * a worker thread. It then fills the text views and picks a day or night image from the
 * description, or reveals the error text when parsing fails. The task reads the activity's city,
 * context and binding fields, and sets its progressDialog field, so city must be set before the
 * task is started.
 */
package com.norranix.compass;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.binding.ActivityWeatherBinding;

import util.AdHelper;

import network.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {
    /**
     * Timestamp in SystemClock.elapsedRealtime milliseconds of the last accepted back press; it
     * stays 0 until the first accepted press.
     */
    private long lastBackPressedTime = 0;
    ActivityWeatherBinding binding;
    Dialog progressDialog;
    Context context;
    /**
     * Locality written by resolveCity and read by WeatherTask.doInBackground to build the query
     * string.
     */
    String city;

    // OpenWeatherMap
    String apiKey = "YOUR_OPENWEATHERMAP_API_KEY";
    /** The weather service's address; runs and tests point it at a local server. */
    public static String weatherHost = "https://api.openweathermap.org";

    /**
     * Asks Geocoder for at most one address at the given coordinates and takes its locality as the
     * city.
     */
    private void resolveCity(double lat, double lon) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
                // This is the only place the task is started, so when no address comes back or an
                // exception is thrown, no request is made and no dialog appears.
                new WeatherTask().execute();
            }
        } catch (Exception e) {
            // Geocoder failures are printed and swallowed, leaving the screen with its initial
            // layout.
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Sizes the header, detail cells and icons through AdHelper, with AdHelper.init called before
     * every scaleView and setTextSize call here.
     */
    private void scaleLayoutViews() {
        // base layout view scale
        AdHelper.init(context);

        // Weather layout
        AdHelper.scaleView(binding.headerBar.getRoot(), 1080, 150);
        AdHelper.scaleView(binding.headerBar.headerImage, 1080, 150);
        AdHelper.scaleView(binding.headerBar.backButton, 90, 90);
        AdHelper.scaleView(binding.location, 60, 60);
        AdHelper.scaleView(binding.lv2, 915, 405, true);
        AdHelper.scaleView(binding.image, 275, 255, true);
        AdHelper.setTextSize(context, binding.status, 250);
        AdHelper.scaleView(binding.line, 300, 5, true);
        // The eight detail cells all receive one shared size, and the eight icons below share
        // another.
        AdHelper.scaleView(binding.cloudLinear, 238, 255, true);
        AdHelper.scaleView(binding.humidityLinear, 238, 255, true);
        AdHelper.scaleView(binding.pressureLinear, 238, 255, true);
        AdHelper.scaleView(binding.sunriseLinear, 238, 255, true);
        AdHelper.scaleView(binding.windLinear1, 238, 255, true);
        AdHelper.scaleView(binding.windLinear2, 238, 255, true);
        AdHelper.scaleView(binding.visLinear, 238, 255, true);
        AdHelper.scaleView(binding.sunsetLinear, 238, 255, true);

        AdHelper.scaleView(binding.cloudIcon, 110, 90, true);
        AdHelper.scaleView(binding.humidityIcon, 110, 90, true);
        AdHelper.scaleView(binding.pressureIcon, 110, 90, true);
        AdHelper.scaleView(binding.sunriseIcon, 110, 90, true);
        AdHelper.scaleView(binding.sunsetIcon, 110, 90, true);
        AdHelper.scaleView(binding.visIcon, 110, 90, true);
        AdHelper.scaleView(binding.windSpeed, 110, 90, true);
        AdHelper.scaleView(binding.windDirection, 110, 90, true);
        // progress dialog views are scaled in WeatherTask.onPreExecute
    }

    /**
     * Closes the activity on an accepted press; a press within 2000 ms of the last accepted one is
     * dropped. For example, presses at 10000 and 11500 ms mean the second is ignored, and the
     * timestamp is updated only when a press is accepted.
     */
    @Override
    public void onBackPressed() {
        // ignore repeated presses within two seconds
        if (SystemClock.elapsedRealtime() - lastBackPressedTime < 2000) {
            return;
        }
        lastBackPressedTime = SystemClock.elapsedRealtime();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the translucent-status flag keeps the status bar from being drawn over the
        // layout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // context must be assigned before scaleLayoutViews and before any WeatherTask runs, since
        // both read it.
        context = this;
        binding = ActivityWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.headerBar.title.setText("Weather Details");
        binding.headerBar.backButton.setOnClickListener(this::onBackClicked);

        scaleLayoutViews();

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Both fine and coarse permission must already be granted; otherwise no location is read
        // and no weather is requested.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Only the cached network-provider fix is used, with no new location request, so a
            // null result leaves the screen without weather data.
            Location lastKnownLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastKnownLocation != null) {
                resolveCity(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            }
        }
    }

    /**
     * Follows the AsyncTask lifecycle: onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread between them.
     */
    class WeatherTask extends AsyncTask<String, Void, String> {
        // Showing the ProgressBar, Making the main design GONE
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(context, R.style.Theme_Transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.trans);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Because the dialog is cancelable, back can dismiss it during the request, but the
            // task keeps running and onPostExecute still fills the views and calls dismiss.
            progressDialog.setCancelable(true);
            progressDialog.setContentView(R.layout.dialog_progress_bar);
            progressDialog.show();

            // findViewById on the dialog finds these views only after setContentView above; they
            // are scaled here because each task builds a new dialog.
            AdHelper.scaleView(progressDialog.findViewById(R.id.popup), 850, 315, true);
            AdHelper.scaleView(progressDialog.findViewById(R.id.progress_loading),  500, 15, true);

            // Both the content and the error text are hidden, so only the dialog is visible until
            // onPostExecute decides which one to reveal.
            binding.mainContainer.setVisibility(View.GONE);
            binding.errorText.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... args) {
            // The task's varargs are ignored; city and apiKey come from the outer activity, and
            // units=metric makes the service report Celsius and metres per second, matching the
            // labels added later.
            return HttpUtils.get(weatherHost + "/data/2.5/weather?q=" + city + "&units=metric&appid=" + apiKey);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A body that is not JSON, or any missing key below, throws JSONException and
                // jumps to the catch block.
                JSONObject jsonObj = new JSONObject(result);
                JSONObject main = jsonObj.getJSONObject("main");
                JSONObject sys = jsonObj.getJSONObject("sys");
                JSONObject wind = jsonObj.getJSONObject("wind");
                // Only the first entry of the weather array is used for the description and image.
                JSONObject weather = jsonObj.getJSONArray("weather").getJSONObject(0);
                JSONObject clouds = jsonObj.getJSONObject("clouds");

                // The timestamp is the device's current time, not a time from the response, and hh
                // gives 12-hour hours without an AM/PM marker.
                String updatedAt = "Last Update on " + new SimpleDateFormat("dd/MM/yyyy hh:mm", Locale.ENGLISH).format(new Date());
                String temp = main.getString("temp") + "°C";
                String pressure = main.getString("pressure") + " hPa";
                String humidity = main.getString("humidity") + "%";
                String feelsLike = "feel like " + main.getString("feels_like") + "°C";
                String cloudiness = clouds.getString("all") + " %";
                int visibility = jsonObj.getInt("visibility");
                // Integer division truncates metres to whole kilometres: 8500 gives "8 km" and 999
                // gives "0 km".
                String vis = visibility / 1000 + " km";

                long sunrise = sys.getLong("sunrise");
                long sunset = sys.getLong("sunset");
                String windSpeed = wind.getString("speed") + " mps";
                // Each direction covers 45 degrees, found by rounding deg/45 and wrapping with %
                // 8. For example, 200 gives 4.44, which rounds to 4 and yields "S", while 350
                // gives 7.78, rounds to 8 and wraps to 0, yielding "N".
                String windDir = wind.getString("deg") + "°" + new String[] {"N", "NE", "E", "SE", "S", "SW", "W", "NW"}[(int) Math.round(wind.getDouble("deg") / 45) % 8];
                String weatherDescription = weather.getString("description");

                String address = jsonObj.getString("name") + ", " + sys.getString("country");

                // Getting view contents when API called
                binding.address.setText(address);
                binding.updatedAt.setText(updatedAt);

                // Capitalizing first letter of String weatherDescription
                String capitalizedDescription = weatherDescription.substring(0, 1).toUpperCase() + weatherDescription.substring(1);
                binding.status.setText(capitalizedDescription);

                // Background image resource switching according to time of the day
                Date time = new Date();
                // Hours 7 through 17 count as day; 6 and 18 and everything outside that range fall
                // to night.
                int currentTime = time.getHours();
                if (currentTime < 18 && currentTime > 6) {
                    // Day
                    switch (weatherDescription) {
                        case "clear sky":
                            Glide.with(context).load(R.drawable.clear_sky_day)
                                    .into(binding.image);
                            break;
                        case "scattered clouds":
                            Glide.with(context).load(R.drawable.scattered_day)
                                    .into(binding.image);
                            break;
                        case "shower rain":
                            Glide.with(context).load(R.drawable.shower_rain)
                                    .into(binding.image);
                            break;
                        case "rain":
                            Glide.with(context).load(R.drawable.rain)
                                    .into(binding.image);
                            break;
                        case "thunderstorm":
                            Glide.with(context).load(R.drawable.thunderstorm)
                                    .into(binding.image);
                            break;
                        case "snow":
                            Glide.with(context).load(R.drawable.snow)
                                    .into(binding.image);
                            break;
                        case "few clouds":
                            Glide.with(context).load(R.drawable.few_clouds_day)
                                    .into(binding.image);
                            break;
                        case "broken clouds":
                            Glide.with(context).load(R.drawable.broken_cloud_day)
                                    .into(binding.image);
                            break;
                        default:
                            // The fallback sets the resource directly instead of going through
                            // Glide.
                            binding.image.setImageResource(R.drawable.clear_sky_day); //default initialized with clear_sky_day
                    }
                } else {
                    // Night
                    switch (weatherDescription) {
                        case "clear sky":
                            Glide.with(context).load(R.drawable.clear_sky_night)
                                    .into(binding.image);
                            break;
                        case "scattered clouds":
                            Glide.with(context).load(R.drawable.scattered_night)
                                    .into(binding.image);
                            break;
                        case "shower rain":
                            Glide.with(context).load(R.drawable.shower_rain)
                                    .into(binding.image);
                            break;
                        case "rain":
                            Glide.with(context).load(R.drawable.rain)
                                    .into(binding.image);
                            break;
                        case "thunderstorm":
                            Glide.with(context).load(R.drawable.thunderstorm)
                                    .into(binding.image);
                            break;
                        case "snow":
                            Glide.with(context).load(R.drawable.snow)
                                    .into(binding.image);
                            break;
                        case "few clouds":
                            Glide.with(context).load(R.drawable.few_clouds_night)
                                    .into(binding.image);
                            break;
                        case "broken clouds":
                            Glide.with(context).load(R.drawable.broken_cloud_night)
                                    .into(binding.image);
                            break;
                        default:
                            // The night fallback mirrors the day branch, using the night clear-sky
                            // image.
                            binding.image.setImageResource(R.drawable.clear_sky_night); //default initialized with clear_sky_night
                    }
                }

                binding.temp.setText(temp);
                binding.direction.setText(windDir);
                binding.visibilityTxt.setText(vis);
                binding.feel.setText(feelsLike);
                binding.cloudTxt.setText(cloudiness);
                // Sunrise and sunset arrive as Unix seconds and are multiplied by 1000 for Date's
                // milliseconds, e.g. 1700000000 becomes 1700000000000. They are formatted in the
                // device's default time zone.
                binding.sunrise.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(sunrise * 1000)));
                binding.sunset.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(sunset * 1000)));
                binding.wind.setText(windSpeed);
                binding.pressure.setText(pressure);
                binding.humidity.setText(humidity);

                // The dialog is dismissed and the content revealed only after every field above
                // has been set without an exception.
                progressDialog.dismiss();
                binding.mainContainer.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // On a parse failure the content stays hidden from onPreExecute, and only the
                // error text is shown.
                progressDialog.dismiss();
                binding.errorText.setVisibility(View.VISIBLE);
            }
        }
    }
}

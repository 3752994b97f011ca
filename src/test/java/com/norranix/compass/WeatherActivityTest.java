/*
 * Runs WeatherActivity against a local WeatherServer that holds one Lisbon record, with a
 * simulated network location and a shadowed Geocoder that names whichever city the test sets. open
 * shifts the default time zone so that the local hour is the one asked for, builds the screen, and
 * then pumps the main looper until either the error text shows or both the details and a Glide
 * picture are in. The global Glide listener records the model of each loaded picture, so tests can
 * check the day or night drawable. tearDown stops the server, resets Glide and restores the time
 * zone.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import server.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherActivityTest.CityGeocoder.class)
public class WeatherActivityTest {

    /** The host's geocoder: every place lies in the city the test names. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static so that open can set it before the activity creates its Geocoder; every geocoder
         * instance reads the same value.
         */
        static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ROOT);
            address.setLocality(locality);
            return Collections.singletonList(address);
        }
    }

    private WeatherServer server;
    /**
     * Captured when the test object is built, before open changes the default, so tearDown can
     * restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Object picture;

    @Before
    public void setUp() throws Exception {
        // Each value checks one format: for example, visibility 9500 shows as 9 km, direction 310
        // as NW, and sunrise and sunset are epoch seconds.
        server = new WeatherServer().add(new WeatherServer.Record("Lisbon", "PT", 21.5, 20.8, 1016, 64, 20,
                9500, 3.6, 310, "few clouds", 1700000000L, 1700040000L));
        // A static field, so it must be set before any screen is built.
        WeatherActivity.weatherHost = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(38.72);
        fix.setLongitude(-9.14);
        // The coordinates only reach the shadowed geocoder, which ignores them; the fix just lets
        // the activity get a location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Records the model (drawable id) of each picture Glide puts on screen.
        Glide.init(app, new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                // Returning false lets Glide carry on with its normal failure handling.
                return false;
            }

            public boolean onResourceReady(Object r, Object model, Target<Object> t, DataSource s, boolean first) {
                picture = model;
                // Returning false lets Glide still put the picture on its target as usual.
                return false;
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
        Glide.tearDown();
        TimeZone.setDefault(zone);
    }

    /** Opens the screen in the city at the given local hour and waits for the answer (and its picture). */
    private WeatherActivity open(String city, int hour) throws InterruptedException {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is brought into -12..+11. For 15 UTC and hour 0: (0 - 15 + 36) % 24 - 12 = 9,
        // which gives GMT+09, and 15 + 9 is local midnight. For hour 12: (12 - 15 + 36) % 24 - 12
        // = -3, which gives GMT-03. The +36 keeps the left side positive.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", (hour - utcHour + 36) % 24 - 12)));
        CityGeocoder.locality = city;
        picture = null;
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Up to 1000 rounds. Each round sleeps 10 ms of real time so the server's HTTP answer can
        // arrive, then advances the looper by 20 ms.
        for (int i = 0; i < 1000 && activity.binding.errorText.getVisibility() != View.VISIBLE
                && (activity.binding.mainContainer.getVisibility() != View.VISIBLE || picture == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheWeatherOfTheCurrentCityWithTheDayOrNightPicture() throws Exception {
        WeatherActivity a = open("Lisbon", 12);
        assertEquals(View.VISIBLE, a.binding.mainContainer.getVisibility());
        assertEquals("Lisbon, PT", text(a.binding.address));
        assertEquals("21.5°C", text(a.binding.temp));
        assertEquals("feel like 20.8°C", text(a.binding.feel));
        assertEquals("1016 hPa", text(a.binding.pressure));
        assertEquals("64%", text(a.binding.humidity));
        assertEquals("20 %", text(a.binding.cloudTxt));
        // 9500 m shows as 9 km, so the remainder is dropped rather than rounded.
        assertEquals("9 km", text(a.binding.visibilityTxt));
        assertEquals("3.6 mps", text(a.binding.wind));
        assertEquals("310°NW", text(a.binding.direction));
        // Built after open, so it formats in the same default zone the screen used; the record's
        // seconds are times 1000.
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        assertEquals(clock.format(new Date(1700000000000L)), text(a.binding.sunrise));
        assertEquals(clock.format(new Date(1700040000000L)), text(a.binding.sunset));
        // The first letter of the record's "few clouds" is upper-cased.
        assertEquals("Few clouds", text(a.binding.status));
        assertEquals(R.drawable.few_clouds_day, picture);

        // Reopening at local midnight with the same record must pick the night drawable; open
        // clears picture first.
        open("Lisbon", 0);
        assertEquals(R.drawable.few_clouds_night, picture);
    }

    @Test
    public void unknownCityShowsTheErrorAndHidesTheDetails() throws Exception {
        // The geocoder names a city the server has no record for.
        WeatherActivity a = open("Atlantis", 12);
        assertEquals(View.VISIBLE, a.binding.errorText.getVisibility());
        assertEquals(View.GONE, a.binding.mainContainer.getVisibility());
    }
}

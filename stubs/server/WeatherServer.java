// Stands in for the OpenWeatherMap current-weather service (GET /data/2.5/weather?q=CITY&units=...&appid=...),
// which these machines cannot reach: a local HTTP server that answers from the weather records it is given per city.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherServer {

    /** One city's current weather in metric units (°C, hPa, %, metres, m/s, degrees, Unix seconds). */
    public static final class Record {
        final String city, country, description;
        final double temp, feelsLike, windSpeed;
        final int pressure, humidity, clouds, visibility, windDeg;
        final long sunrise, sunset;

        public Record(String city, String country, double temp, double feelsLike, int pressure, int humidity,
                      int clouds, int visibility, double windSpeed, int windDeg, String description,
                      long sunrise, long sunset) {
            this.city = city; this.country = country; this.temp = temp; this.feelsLike = feelsLike;
            this.pressure = pressure; this.humidity = humidity; this.clouds = clouds; this.visibility = visibility;
            this.windSpeed = windSpeed; this.windDeg = windDeg; this.description = description;
            this.sunrise = sunrise; this.sunset = sunset;
        }
    }

    private final Map<String, Record> records = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** Starts serving on 127.0.0.1 at a free port. */
    public WeatherServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/data/2.5/weather", this::answer);
        http.start();
    }

    public WeatherServer add(Record record) {
        records.put(record.city.toLowerCase(Locale.ROOT), record);
        return this;
    }

    /** Scheme, host and port, to stand where the service's address stands. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        // "q" is "city" or "city,country code"; units: metric, imperial, or standard (Kelvin) when absent.
        String city = query.getOrDefault("q", "").split(",")[0].trim().toLowerCase(Locale.ROOT);
        String units = query.getOrDefault("units", "standard");
        // Only the text before the first comma is matched, so a country code never picks between
        // cities of one name; a missing q ends as 404 here, while the real service answers 400.
        Record r = records.get(city);
        int status;
        JSONObject body = new JSONObject();
        try {
            // Any non-empty appid passes; the real service checks the key and also answers 401 for
            // one it does not know.
            if (query.getOrDefault("appid", "").isEmpty()) {
                status = 401;
                body.put("cod", 401).put("message", "Invalid API key.");
            } else if (r == null) {
                status = 404;
                body.put("cod", "404").put("message", "city not found");
            } else {
                status = 200;
                double speed = units.equals("imperial") ? r.windSpeed * 2.23694 : r.windSpeed;
                // A subset of the real body: no coord, id, timezone, dt, weather id, main or icon,
                // and no minimum or maximum temperatures.
                body.put("weather", new JSONArray().put(new JSONObject().put("description", r.description)))
                        .put("main", new JSONObject().put("temp", temperature(r.temp, units))
                                .put("feels_like", temperature(r.feelsLike, units))
                                .put("pressure", r.pressure).put("humidity", r.humidity))
                        .put("visibility", r.visibility)
                        .put("wind", new JSONObject().put("speed", speed).put("deg", r.windDeg))
                        .put("clouds", new JSONObject().put("all", r.clouds))
                        .put("sys", new JSONObject().put("country", r.country)
                                .put("sunrise", r.sunrise).put("sunset", r.sunset))
                        .put("name", r.city)
                        .put("cod", 200);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static double temperature(double celsius, String units) {
        switch (units) {
            case "metric": return celsius;
            case "imperial": return celsius * 9 / 5 + 32;
            default: return celsius + 273.15;
        }
    }
}

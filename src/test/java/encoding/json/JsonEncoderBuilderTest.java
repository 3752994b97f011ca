/*
 * Tests the DataEncoder built by JsonEncoderBuilder. Registered ObjectEncoders turn Place and its
 * nested Point into one exact JSON string, and nulls are left out when setIgnoreNullValues is on.
 * An unregistered nested type makes encode throw an EncodingException that names it. A second test
 * has two threads encode random Dates through one encoder and counts every result that differs
 * from a UTC string with milliseconds.
 */
package encoding.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** Job 14: objects, strings, booleans, dates, lists and nested objects as JSON. */
public class JsonEncoderBuilderTest {
    /**
     * Fixed values let the expected JSON be written out literally; tags is typed Object, so the
     * encoder must find the list by its runtime type.
     */
    static final class Place {
        final String name = "Home";
        final boolean saved = true;
        /**
         * Date 0 is the epoch and is expected as "1970-01-01T00:00:00.000Z".
         */
        final Date added = new Date(0);
        final Object tags = Arrays.asList("a", "b");
        final Point point = new Point();
    }

    static final class Point {
        final double lat = 1.5;
    }

    @Test
    public void writesRegisteredObjectsAsExactJsonAndFailsOnUnregisteredTypes() {
        ObjectEncoder<Place> place = (p, ctx) -> ctx.add("name", p.name).add("saved", p.saved)
                .add("added", p.added).add("tags", p.tags).add("point", p.point).add("none", null);
        ObjectEncoder<Point> point = (p, ctx) -> ctx.add("lat", p.lat);
        DataEncoder encoder = new JsonEncoderBuilder().registerEncoder(Place.class, place)
                .registerEncoder(Point.class, point).setIgnoreNullValues(true).build();
        assertEquals("{\"name\":\"Home\",\"saved\":true,\"added\":\"1970-01-01T00:00:00.000Z\","
                + "\"tags\":[\"a\",\"b\"],\"point\":{\"lat\":1.5}}", encoder.encode(new Place()));

        // Only Place is registered here, so encoding fails when it reaches p.point.
        DataEncoder withoutPoint = new JsonEncoderBuilder().registerEncoder(Place.class, place).build();
        EncodingException e = assertThrows(EncodingException.class, () -> withoutPoint.encode(new Place()));
        // Expects Point's canonical name, with a dot rather than $, and shows the message itself
        // if the check fails.
        assertTrue(e.getMessage(), e.getMessage().contains("encoding.json.JsonEncoderBuilderTest.Point"));
    }

    @Test
    public void datesStayExactWhenTwoThreadsEncodeAtOnce() throws Exception {
        DataEncoder encoder = new JsonEncoderBuilder().build();
        // The reference comes from java.time, which is thread-safe, in the same millisecond UTC
        // shape the encoder must produce.
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
        Callable<Integer> encodeMany = () -> {
            Random random = new Random();
            int wrong = 0;
            for (int i = 0; i < 20000; i++) {
                // Random instants from 1970 to about 2096, since 4e12 ms is roughly 126.8 years.
                long millis = (long) (random.nextDouble() * 4e12);
                String expected = "\"" + utc.format(Instant.ofEpochMilli(millis)) + "\"";
                if (!expected.equals(encoder.encode(new Date(millis)))) {
                    wrong++;
                }
            }
            return wrong;
        };
        // Both tasks share the one encoder, and their summed mismatch counts must be zero.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            List<Future<Integer>> runs = pool.invokeAll(Arrays.asList(encodeMany, encodeMany));
            assertEquals(0, runs.get(0).get() + runs.get(1).get());
        } finally {
            pool.shutdown();
        }
    }
}

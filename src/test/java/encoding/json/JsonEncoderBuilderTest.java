package encoding.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** Job 14: objects, strings, booleans, dates, lists and nested objects as JSON. */
public class JsonEncoderBuilderTest {
    static final class Place {
        final String name = "Home";
        final boolean saved = true;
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

        DataEncoder withoutPoint = new JsonEncoderBuilder().registerEncoder(Place.class, place).build();
        EncodingException e = assertThrows(EncodingException.class, () -> withoutPoint.encode(new Place()));
        assertTrue(e.getMessage(), e.getMessage().contains("encoding.json.JsonEncoderBuilderTest.Point"));
    }
}

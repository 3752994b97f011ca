/*
 * Checks the bytes Serializer writes with registered encoders: how a nested object is framed
 * inside its parent, and that a Date field fails until a value encoder for Date is registered.
 */
package app.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

/** Job 15: an object's bytes, a nested object prefixed by its measured length. */
public class SerializerTest {
    static final class Outer {
        final Inner inner = new Inner();
    }

    static final class Inner {
        final String text = "hi";
    }

    @Test
    public void nestedObjectCarriesItsMeasuredLength() {
        ObjectEncoder<Outer> outer = (o, ctx) -> ctx.add("id", 7).add("inner", o.inner);
        ObjectEncoder<Inner> inner = (i, ctx) -> ctx.add("text", i.text);
        Serializer serializer = Serializer.builder().registerEncoder(Outer.class, outer)
                .registerEncoder(Inner.class, inner).build();

        byte[] innerBytes = serializer.toBytes(new Inner());
        byte[] bytes = serializer.toBytes(new Outer());
        // The inner object's bytes close the outer output, so tail is where they start; just
        // before them come a 4-byte big-endian length (ByteBuffer's default order) and before that
        // the tag byte 'O'.
        int tail = bytes.length - innerBytes.length;
        assertEquals('O', bytes[tail - 5]);
        assertEquals(innerBytes.length, ByteBuffer.wrap(bytes, tail - 4, 4).getInt());
        assertArrayEquals(innerBytes, Arrays.copyOfRange(bytes, tail, bytes.length));
    }

    /** The README's case: a Date field needs a value encoder; with one it is written as its tagged value. */
    @Test
    public void dateFieldNeedsAValueEncoder() {
        ObjectEncoder<Outer> outer = (o, ctx) -> ctx.add("added", new Date(1704164645000L));
        Serializer.Builder builder = Serializer.builder().registerEncoder(Outer.class, outer);
        // The same builder is reused: building without a Date encoder throws on encoding, and
        // registering one afterwards makes the next build succeed.
        Assert.assertThrows(EncodingException.class, () -> builder.build().toBytes(new Outer()));

        ValueEncoder<Date> millis = (d, ctx) -> ctx.add(d.getTime());
        byte[] bytes = builder.registerEncoder(Date.class, millis).build().toBytes(new Outer());
        // The output is 18 bytes, with the tag 'J' at index 9 and the millisecond value as a
        // big-endian long in bytes 10 to 17.
        assertEquals(4 + 5 + 1 + 8, bytes.length);
        assertEquals('J', bytes[9]);
        assertEquals(1704164645000L, ByteBuffer.wrap(bytes, 10, 8).getLong());
    }
}

package app.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.ObjectEncoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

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
        int tail = bytes.length - innerBytes.length;
        assertEquals('O', bytes[tail - 5]);
        assertEquals(innerBytes.length, ByteBuffer.wrap(bytes, tail - 4, 4).getInt());
        assertArrayEquals(innerBytes, Arrays.copyOfRange(bytes, tail, bytes.length));
    }
}

package app.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Serializer {
    private final Map<Class<?>, j6.d_2<?>> encoders;
    private final Map<Class<?>, j6.f_2<?>> contextEncoders;
    private final j6.d_2<Object> fallbackEncoder;

    Serializer(
            Map<Class<?>, j6.d_2<?>> objectEncoders,
            Map<Class<?>, j6.f_2<?>> valueEncoders,
            j6.d_2<Object> fallbackEncoder
    ) {
        this.encoders = objectEncoders;
        this.contextEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void writeTo(Object obj, OutputStream outputStream) throws IOException {
        // A new ObjectWriter is made per call, so no writing state carries over between calls.
        new ObjectWriter(outputStream, this.encoders, this.contextEncoders, this.fallbackEncoder).write(obj);
    }

    public byte[] toBytes(Object obj) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            this.writeTo(obj, output);
        } catch (IOException ex) {
            // Ignored; whatever was written so far is returned.
        }

        // If an encoder throws IOException, the bytes written before it are still returned.
        return output.toByteArray();
    }

    public static final class Builder implements k6.b_2<Builder> {
        /**
         * Default fallback: any type with no registered encoder fails with an exception instead of
         * being skipped.
         */
        private static final j6.d_2<Object> defaultEncoder = (obj, ctx) -> {
            throwNoEncoder(obj, ctx);
        };

        private final Map<Class<?>, j6.d_2<?>> encoders;
        private final Map<Class<?>, j6.f_2<?>> contextEncoders;
        private j6.d_2<Object> fallbackEncoder;

        public Builder() {
            this.encoders = new HashMap<>();
            this.contextEncoders = new HashMap<>();
            this.fallbackEncoder = defaultEncoder;
        }

        private static void throwNoEncoder(Object obj, j6.e_2 ctx) {
            // A null obj throws NullPointerException here; for anonymous or local classes the name
            // is null.
            throw new j6.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }

        public Serializer build() {
            // The maps are copied, so later changes to this builder don't reach an already built
            // Serializer.
            return new Serializer(new HashMap<>(this.encoders), new HashMap<>(this.contextEncoders), this.fallbackEncoder);
        }

        /**
         * Configure a {@code Builder} instance in a fluent way.
         */
        public Builder configure(k6.a_2 configurator) {
            configurator.a(this);
            return this;
        }

        /**
         * Add a new encoder mapping to the provided type, replacing any value encoder for it.
         */
        @Override
        public <U> Builder a(Class<U> valueClass, j6.d_2<? super U> encoder) {
            this.encoders.put(valueClass, encoder);
            // Removing the value encoder leaves one encoder per type, so the object encoder always
            // wins.
            this.contextEncoders.remove(valueClass);
            return this;
        }
    }
}

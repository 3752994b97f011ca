/*
 * Turns an object into bytes using encoders looked up by class. A Builder collects object encoders
 * and value encoders, keeping each class in at most one of the two maps, and build places copies
 * of them into a Serializer. writeTo hands the maps and the fallback to a fresh ObjectWriter on
 * every call, so no writing state is shared between calls; toBytes wraps writeTo with an in-memory
 * buffer.
 */
package app.serialization;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Serializer {
    private final Map<Class<?>, ObjectEncoder<?>> encoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Used when an object's class is in neither map.
     */
    private final ObjectEncoder<Object> fallbackEncoder;

    Serializer(
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder
    ) {
        this.encoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void writeTo(Object obj, OutputStream outputStream) throws IOException {
        new ObjectWriter(outputStream, this.encoders, this.valueEncoders, this.fallbackEncoder).write(obj);
    }

    public byte[] toBytes(Object obj) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            this.writeTo(obj, output);
        } catch (IOException ex) {
            // Ignored; whatever was written so far is returned.
        }

        return output.toByteArray();
    }

    public static final class Builder implements EncoderConfig<Builder> {
        /**
         * Default fallback: any object without a registered encoder fails with an
         * EncodingException naming its canonical class name.
         */
        private static final ObjectEncoder<Object> defaultEncoder = (obj, ctx) -> {
            throwNoEncoder(obj, ctx);
        };

        private final Map<Class<?>, ObjectEncoder<?>> encoders;
        private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
        private ObjectEncoder<Object> fallbackEncoder;

        public Builder() {
            this.encoders = new HashMap<>();
            this.valueEncoders = new HashMap<>();
            this.fallbackEncoder = defaultEncoder;
        }

        private static void throwNoEncoder(Object obj, ObjectEncoderContext ctx) {
            throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }

        public Serializer build() {
            // The maps are copied, so encoders registered on this builder after build do not
            // change the built Serializer; the fallback encoder is passed as the same instance.
            return new Serializer(new HashMap<>(this.encoders), new HashMap<>(this.valueEncoders), this.fallbackEncoder);
        }

        /**
         * Configure a {@code Builder} instance in a fluent way.
         */
        public Builder configure(Configurator configurator) {
            // The configurator is given this same builder, so whatever it registers lands in these
            // maps before build is called.
            configurator.configure(this);
            return this;
        }

        /**
         * Add a new encoder mapping to the provided type, replacing any value encoder for it.
         */
        @Override
        public <U> Builder registerEncoder(Class<U> valueClass, ObjectEncoder<? super U> encoder) {
            this.encoders.put(valueClass, encoder);
            // Removing the entry from the other map keeps the two maps disjoint, so for any class
            // the last registration of either kind wins.
            this.valueEncoders.remove(valueClass);
            return this;
        }

        /**
         * Add a new value encoder for the provided type, replacing any object encoder for it.
         */
        @Override
        public <U> Builder registerEncoder(Class<U> valueClass, ValueEncoder<? super U> encoder) {
            this.valueEncoders.put(valueClass, encoder);
            // Mirror of the object-encoder case: registering a value encoder drops any object
            // encoder for the same class.
            this.encoders.remove(valueClass);
            return this;
        }
    }
}

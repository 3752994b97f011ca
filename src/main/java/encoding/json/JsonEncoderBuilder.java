/*
 * Collects per-class encoders and settings, then builds a DataEncoder that writes objects as JSON
 * through a JsonWriter. Each class sits in at most one of two maps: registering it as an object
 * encoder removes any value encoder for it and the reverse, so the last registration wins. Each
 * encode call creates a fresh JsonWriter from the builder's fields as they are at that moment.
 * String, Boolean and Date value encoders are registered at construction, Dates being written as
 * UTC text with milliseconds.
 */
package encoding.json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {

    /**
     * Types with no registered encoder reach this fallback and fail with EncodingException, unless a different
     * fallback is set.
     */
    private static final ObjectEncoder<Object> DEFAULT_OBJECT_ENCODER = JsonEncoderBuilder::throwNoEncoder;

    private static final ValueEncoder<String> STRING_ENCODER = JsonEncoderBuilder::encodeString;

    private static final ValueEncoder<Boolean> BOOLEAN_ENCODER = JsonEncoderBuilder::encodeBoolean;

    private static final DateEncoder DATE_ENCODER = new DateEncoder();

    /**
     * Keyed by exact class; the register methods keep a class out of the other map.
     */
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

    private ObjectEncoder<Object> fallbackEncoder = DEFAULT_OBJECT_ENCODER;

    /**
     * Handed to every JsonWriter when it is created; false unless setIgnoreNullValues changes it.
     */
    private boolean ignoreNullValues = false;

    /**
     * These defaults can be replaced by later calls to registerEncoder or registerValueEncoder for the same
     * class.
     */
    public JsonEncoderBuilder() {
        registerValueEncoder(String.class, STRING_ENCODER);
        registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    /**
     * The message names the runtime class of the value, not the declared type of the field that
     * held it.
     */
    private static void throwNoEncoder(Object obj, ObjectEncoderContext ctx) {
        throw new EncodingException(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    private static void encodeString(String obj, ValueEncoderContext ctx) throws IOException {
        ctx.add(obj);
    }

    private static void encodeBoolean(Boolean obj, ValueEncoderContext ctx) throws IOException {
        ctx.add(obj);
    }
    /**
     * The anonymous encoder reads the builder's fields on each call, so registrations or
     * setIgnoreNullValues made after build still change later output.
     */
    public DataEncoder build() {
        return new DataEncoder() {
            @Override
            public void encode(Object obj, Writer writer) throws IOException {
            JsonWriter jsonWriter =
                    new JsonWriter(
                            writer,
                            objectEncoders,
                            valueEncoders,
                            fallbackEncoder,
                            ignoreNullValues);
            // Flushing after the object is written pushes any buffered output to the caller's
            // writer before encode returns.
            jsonWriter.encodeObject(obj, false);
            jsonWriter.flush();
            }

            @Override
            public String encode(Object obj) {
                StringWriter writer = new StringWriter();
                try {
                    encode(obj, writer);
                } catch (IOException ignored) {
                    // A StringWriter does not fail.
                }
                return writer.toString();
            }
        };
    }
    /**
     * Lets a Configurator register its encoders on this builder in one call; returns this for
     * chaining.
     */
    public JsonEncoderBuilder configure(Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerEncoder(
            Class<T> clazz, ObjectEncoder<? super T> encoder) {
        // Dropping any value encoder keeps the one-map rule, so for example registering Date here
        // replaces the default DateEncoder.
        objectEncoders.put(clazz, encoder);
        valueEncoders.remove(clazz);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(
            Class<T> clazz, ValueEncoder<? super T> encoder) {
        valueEncoders.put(clazz, encoder);
        objectEncoders.remove(clazz);
        return this;
    }

    /**
     * The EncoderConfig overload for value encoders delegates, so both entry points keep the same
     * one-map rule.
     */
    @Override
    public <T> JsonEncoderBuilder registerEncoder(Class<T> clazz, ValueEncoder<? super T> encoder) {
        return registerValueEncoder(clazz, encoder);
    }

    private static final class DateEncoder implements ValueEncoder<Date> {
        private static final DateFormat DATE_FORMAT;

        static {
            // Example: an instant 1500 ms after the epoch formats as 1970-01-01T00:00:01.500Z. The
            // trailing Z is literal text, so the output is only right because the zone is set to
            // UTC on the next line.
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss." + "SSS'Z'", Locale.US);
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        @Override
        public void encode(Date obj, ValueEncoderContext ctx) throws IOException {
            // The one formatter is shared by every encoder and is not thread-safe.
            String text;
            synchronized (DATE_FORMAT) {
                text = DATE_FORMAT.format(obj);
            }
            ctx.add(text);
        }
    }
}

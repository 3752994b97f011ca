package encoding.json;

import j6.a_2;
import j6.b_2;
import j6.d_2;
import j6.e_2;
import j6.f_2;
import j6.g_2;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderBuilder implements k6.b_2<JsonEncoderBuilder> {

    /**
     * Types with no registered encoder reach this fallback and fail with b_2, unless a different
     * fallback is set.
     */
    private static final d_2<Object> DEFAULT_OBJECT_ENCODER = JsonEncoderBuilder::throwNoEncoder;

    private static final f_2<String> STRING_ENCODER = JsonEncoderBuilder::encodeString;

    private static final f_2<Boolean> BOOLEAN_ENCODER = JsonEncoderBuilder::encodeBoolean;

    private static final DateEncoder DATE_ENCODER = new DateEncoder();

    /**
     * A class is kept in at most one of these maps. Registering it in one map removes it from the
     * other, so the last registration wins.
     */
    private final Map<Class<?>, d_2<?>> objectEncoders = new HashMap<>();
    private final Map<Class<?>, f_2<?>> valueEncoders = new HashMap<>();

    private d_2<Object> fallbackEncoder = DEFAULT_OBJECT_ENCODER;

    private boolean ignoreNullValues = false;

    /**
     * These defaults can be replaced by later calls to a or registerValueEncoder for the same
     * class.
     */
    public JsonEncoderBuilder() {
        registerValueEncoder(String.class, STRING_ENCODER);
        registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    private static void throwNoEncoder(Object obj, e_2 ctx) {
        throw new b_2(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    private static void encodeString(String obj, g_2 ctx) throws IOException {
        ctx.d(obj);
    }

    private static void encodeBoolean(Boolean obj, g_2 ctx) throws IOException {
        ctx.e(obj);
    }
    public a_2 build() {
        return (obj, writer) -> {
            JsonWriter jsonWriter =
                    new JsonWriter(
                            writer,
                            objectEncoders,
                            valueEncoders,
                            fallbackEncoder,
                            ignoreNullValues);
            // Flushing after the object is written pushes any buffered output to the caller's
            // writer before the lambda returns.
            jsonWriter.encodeObject(obj, false);
            jsonWriter.flush();
        };
    }
    public JsonEncoderBuilder configure(k6.a_2 configurator) {
        configurator.a(this);
        return this;
    }

    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder a(
            Class<T> clazz, d_2<? super T> encoder) {
        // Removing the class from valueEncoders keeps the two maps disjoint.
        objectEncoders.put(clazz, encoder);
        valueEncoders.remove(clazz);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(
            Class<T> clazz, f_2<? super T> encoder) {
        // Removing the class from objectEncoders keeps the two maps disjoint.
        valueEncoders.put(clazz, encoder);
        objectEncoders.remove(clazz);
        return this;
    }

    private static final class DateEncoder implements f_2<Date> {
        private static final DateFormat DATE_FORMAT;

        static {
            // Output is in UTC with millisecond precision and a literal Z suffix.
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss." + "SSS'Z'", Locale.US);
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        @Override
        public void a(Date obj, g_2 ctx) throws IOException {
            ctx.d(DATE_FORMAT.format(obj));
        }
    }
}

/*
 * Turns a value into JSON text on a Writer. encodeObject picks the form by runtime type, and
 * registered encoders call back into add, inline and nested, which write names and values to the
 * same stream. The first flag records whether the current object or array still needs no comma,
 * and each bracket pair saves and restores it. nested hands out a child writer on the same stream
 * whose closing brace is written later by closeChild, so flush must be called after the last
 * value.
 */
package encoding.json;

import android.util.Base64;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON for the encoder that {@link JsonEncoderBuilder#build()} makes: registered
 * object encoders write objects field by field, value encoders write plain values, collections,
 * arrays and maps become JSON arrays and objects, and any other type goes to the fallback encoder.
 */
final class JsonWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Shared with every child made by nested, so parent and child output land on one stream in
     * call order.
     */
    private final Writer out;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    /**
     * When set, add(name, null) writes neither the name nor the value; nulls inside arrays are
     * still written.
     */
    private final boolean ignoreNullValues;
    /** True while the object or array being written has no member yet (no comma needed). */
    private boolean first = true;
    /** The object opened by nested(name); closed before this writer writes anything else. */
    private JsonWriter openChild;

    JsonWriter(Writer out, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
               Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
               boolean ignoreNullValues) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes obj as a JSON value; with inline, an object's fields go into the object being written. */
    @SuppressWarnings("unchecked")
    JsonWriter encodeObject(Object obj, boolean inline) throws IOException {
        // Null becomes the literal null here; skipping nulls happens only in add(name, obj),
        // before the name is written. Value encoders are looked up by exact class ahead of every
        // built-in branch, so one registered for Integer or byte[] replaces the default form.
        if (obj == null) {
            out.write("null");
        } else if (valueEncoders.containsKey(obj.getClass())) {
            ((ValueEncoder<Object>) valueEncoders.get(obj.getClass())).encode(obj, this);
        } else if (obj instanceof Number) {
            out.write(obj.toString());
        } else if (obj instanceof byte[]) {
            // Checked before the general array branch, so bytes become one Base64 string rather
            // than an array of numbers.
            add((byte[]) obj);
        } else if (obj.getClass().isArray() || obj instanceof Collection) {
            // The array gets its own comma state; restoring it afterwards lets the enclosing
            // object go on, e.g. add("a", list) then add("b", 3) gives "a":[...],"b":3.
            boolean wasFirst = first;
            first = true;
            out.write('[');
            if (obj instanceof Collection) {
                for (Object element : (Collection<?>) obj) element(element);
            } else {
                // Array.get boxes primitive elements, so an int[] {1, 2} goes through the Number
                // branch and gives [1,2].
                for (int i = 0; i < Array.getLength(obj); i++) element(Array.get(obj, i));
            }
            out.write(']');
            first = wasFirst;
        } else if (obj instanceof Map) {
            boolean wasFirst = first;
            first = true;
            out.write('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                // Keys pass through String.valueOf, so a null key becomes the name "null"; values
                // go through add, so null values are dropped when ignoreNullValues is set.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            out.write('}');
            first = wasFirst;
        } else {
            // Lookup is by exact runtime class: a subclass of a registered type is not matched and
            // goes to the fallback encoder.
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
            if (encoder == null) encoder = fallbackEncoder;
            boolean wasFirst = first;
            // Inline writes no braces and leaves first as it is, so the object's fields join the
            // enclosing object with the right commas.
            if (!inline) {
                first = true;
                out.write('{');
            }
            encoder.encode(obj, this);
            // Closes an object the encoder opened with nested as its last step, so that brace
            // comes before this object's own closing brace.
            closeChild();
            if (!inline) {
                out.write('}');
                first = wasFirst;
            }
        }
        return this;
    }

    void flush() throws IOException {
        closeChild();
        out.flush();
    }

    private void element(Object value) throws IOException {
        if (!first) out.write(',');
        first = false;
        encodeObject(value, false);
    }

    private void name(String name) throws IOException {
        // Closing the previous nested object first puts its brace before the comma, e.g.
        // nested("a") then add("b", 1) gives "a":{...},"b":1.
        closeChild();
        if (!first) out.write(',');
        first = false;
        string(name);
        out.write(':');
    }

    private void closeChild() throws IOException {
        if (openChild != null) {
            openChild.closeChild();
            out.write('}');
            openChild = null;
        }
    }

    private void string(String value) throws IOException {
        out.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': out.write("\\\""); break;
                case '\\': out.write("\\\\"); break;
                case '\n': out.write("\\n"); break;
                case '\r': out.write("\\r"); break;
                case '\t': out.write("\\t"); break;
                default:
                    if (c < 0x20) out.write(String.format("\\u%04x", (int) c));
                    else out.write(c);
            }
        }
        out.write('"');
    }

    @Override
    public ObjectEncoderContext add(String name, Object obj) throws IOException {
        // With ignoreNullValues set, a null field leaves no trace, not even its name or comma.
        if (obj == null && ignoreNullValues) return this;
        name(name);
        return encodeObject(obj, false);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        // The primitive is boxed and written by the Number branch, so add("x", 2.5) gives "x":2.5.
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        return add(field.getName(), obj);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        // The float is widened to double first, so its text comes from Double.toString and may
        // show more digits than the float's own.
        return add(field.getName(), (double) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext inline(Object obj) throws IOException {
        return encodeObject(obj, true);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        name(name);
        // The child starts with first set, so its first field gets no comma; its closing brace is
        // written by this writer's closeChild, never by the child.
        out.write('{');
        openChild = new JsonWriter(out, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
        return openChild;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public JsonWriter add(String value) throws IOException {
        if (value == null) out.write("null");
        else string(value);
        return this;
    }

    @Override
    public JsonWriter add(float value) throws IOException {
        out.write(String.valueOf(value));
        return this;
    }

    @Override
    public JsonWriter add(double value) throws IOException {
        out.write(String.valueOf(value));
        return this;
    }

    @Override
    public JsonWriter add(int value) throws IOException {
        out.write(String.valueOf(value));
        return this;
    }

    @Override
    public JsonWriter add(long value) throws IOException {
        out.write(String.valueOf(value));
        return this;
    }

    @Override
    public JsonWriter add(boolean value) throws IOException {
        out.write(String.valueOf(value));
        return this;
    }

    @Override
    public JsonWriter add(byte[] bytes) throws IOException {
        // JSON has no bytes: they are written as a Base64 string.
        return add(bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP));
    }
}

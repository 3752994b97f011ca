/*
 * Serialises an object graph into a tagged binary stream for the encoders API. Encoders call back
 * into the add, inline and nested methods; each named add writes the field name and hands the
 * value to value(), which either writes a tagged primitive or encodes an object twice, once into a
 * throwaway counter to learn its length and once for real. nested() instead buffers the child in
 * memory and flushes it, with its length, when the next field name or the end of the parent's
 * fields comes. Every child writer shares the same encoder maps, which are never modified here.
 */
package app.serialization;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes an object as bytes through the encoders registered for its type, for {@link Serializer}.
 * The form is plain and big-endian. The top-level object is its fields; a field is its name (int
 * length + UTF-8 bytes) and a value; a value is a one-byte tag and its payload: 'S' string (length
 * + UTF-8), 'Z' boolean, 'I' int, 'J' long, 'F' float, 'D' double, 'B' bytes (length + bytes),
 * 'L' list (count + values), 'M' map (count + key, value pairs), 'O' nested object (its byte
 * length, measured first with a {@link CountingOutputStream}, + its fields). Null fields are left out.
 */
final class ObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * The caller owns the underlying stream; nothing here flushes or closes it.
     */
    private final DataOutputStream out;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Used for any object whose exact class has no object encoder; lookups go by getClass(), so a
     * subclass does not inherit its parent's encoder.
     */
    private final ObjectEncoder<Object> fallbackEncoder;
    /** The object opened by nested(name), kept in childBytes until its length is known. */
    private ObjectWriter openChild;
    /**
     * Buffer that openChild writes into; its size() becomes the child's length prefix in
     * closeChild.
     */
    private ByteArrayOutputStream childBytes;

    ObjectWriter(OutputStream out, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                 Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.out = new DataOutputStream(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * An object with its own encoder, or one that is neither a registered value nor a built-in
     * type, is written as bare fields with no tag or length; a plain top-level value such as a
     * String is written tagged by plain() as a side effect of the test. obj must not be null,
     * since getClass() would throw.
     */
    void write(Object obj) throws IOException {
        if (objectEncoders.containsKey(obj.getClass()) || !plain(obj)) fields(obj);
    }

    /**
     * The encoder calls back into add and nested on this writer; closing the child afterwards
     * makes sure the bytes of a nested() opened last reach out before this object counts as
     * finished.
     */
    private void fields(Object obj) throws IOException {
        @SuppressWarnings("unchecked")
        ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
        (encoder != null ? encoder : fallbackEncoder).encode(obj, this);
        closeChild();
    }

    /**
     * The containsKey check must come first because plain() writes while it tests. For an object
     * the encoder runs twice, so it must produce the same fields both times; the long count is
     * cast to int. Example: a single field named "n" holding "x" counts 4+1 for the name and 1+4+1
     * for the tagged string, so 'O', then 11, then those 11 bytes are written.
     */
    private ObjectWriter value(Object obj) throws IOException {
        if (!objectEncoders.containsKey(obj.getClass()) && plain(obj)) return this;
        CountingOutputStream counter = new CountingOutputStream();
        new ObjectWriter(counter, objectEncoders, valueEncoders, fallbackEncoder).fields(obj);
        out.writeByte('O');
        out.writeInt((int) counter.getCount());
        fields(obj);
        return this;
    }

    /** Writes obj as a tagged plain value; false when obj is an object for an object encoder. */
    @SuppressWarnings("unchecked")
    private boolean plain(Object obj) throws IOException {
        // A value encoder found here can only write through this writer's ValueEncoderContext
        // methods, which emit tagged values into the same stream.
        if (!valueEncoders.containsKey(obj.getClass())) return builtin(obj);
        ((ValueEncoder<Object>) valueEncoders.get(obj.getClass())).encode(obj, this);
        return true;
    }

    /** Writes strings, booleans, numbers, bytes, lists and maps; false for any other type. */
    private boolean builtin(Object obj) throws IOException {
        // Short and Byte are widened and share the 'I' tag, so they read back as ints. Null
        // matches no instanceof, so builtin returns false and writes nothing.
        if (obj instanceof String) {
            out.writeByte('S');
            bytes(((String) obj).getBytes(StandardCharsets.UTF_8));
        } else if (obj instanceof Boolean) {
            out.writeByte('Z');
            out.writeBoolean((Boolean) obj);
        } else if (obj instanceof Integer || obj instanceof Short || obj instanceof Byte) {
            out.writeByte('I');
            out.writeInt(((Number) obj).intValue());
        } else if (obj instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) obj);
        } else if (obj instanceof Float) {
            out.writeByte('F');
            out.writeFloat((Float) obj);
        } else if (obj instanceof Double) {
            out.writeByte('D');
            out.writeDouble((Double) obj);
        } else if (obj instanceof byte[]) {
            out.writeByte('B');
            bytes((byte[]) obj);
        } else if (obj instanceof Collection) {
            out.writeByte('L');
            out.writeInt(((Collection<?>) obj).size());
            // Each element goes through value(), so a list may hold objects, each with its own 'O'
            // length prefix; a null element reaches getClass() there and throws.
            for (Object element : (Collection<?>) obj) value(element);
        } else if (obj instanceof Map) {
            out.writeByte('M');
            out.writeInt(((Map<?, ?>) obj).size());
            // Pairs follow the map's own iteration order, and keys, like values, may be anything
            // value() accepts.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                value(entry.getKey());
                value(entry.getValue());
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Length prefix, then the raw bytes; strings and field names pass their UTF-8 encoding.
     * Example: "ab" gives 0,0,0,2 then 'a','b'.
     */
    private void bytes(byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /**
     * Closing the previous child first keeps the layout in order: a nested object's bytes must
     * land before the next field's name, not after it.
     */
    private void name(String name) throws IOException {
        closeChild();
        bytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The child's own open grandchild is closed first so childBytes is complete before its size is
     * taken; measuring earlier would give a short length. With nothing open it returns at once, so
     * repeated calls are harmless.
     */
    private void closeChild() throws IOException {
        if (openChild == null) return;
        openChild.closeChild();
        out.writeByte('O');
        out.writeInt(childBytes.size());
        childBytes.writeTo(out);
        openChild = null;
    }

    @Override
    public ObjectEncoderContext add(String name, Object obj) throws IOException {
        if (obj == null) return this;
        name(name);
        return value(obj);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        // Boxing sends the primitive overloads through add(String, Object), so they share its
        // rules; doubles come out as 'D', ints 'I', longs 'J', booleans 'Z'.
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
        // Only the descriptor's name is used; getName() is the one thing these overloads read from
        // it.
        return add(field.getName(), obj);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), (Object) value);
    }

    @Override
    public ObjectEncoderContext inline(Object obj) throws IOException {
        // Writes obj's fields straight into the current object with no name, tag or length, so
        // they merge with the surrounding fields; it also closes any open child.
        fields(obj);
        return this;
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        // The name is written now, but the tag and length only when closeChild runs, so the
        // returned writer must be filled before the parent writes its next field, whose name()
        // flushes this buffer.
        name(name);
        childBytes = new ByteArrayOutputStream();
        openChild = new ObjectWriter(childBytes, objectEncoders, valueEncoders, fallbackEncoder);
        return openChild;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public ObjectWriter add(String value) throws IOException {
        // These write one tagged value with no field name, for value encoders; a null String
        // matches nothing in builtin and writes no bytes.
        builtin(value);
        return this;
    }

    @Override
    public ObjectWriter add(float value) throws IOException {
        builtin(value);
        return this;
    }

    @Override
    public ObjectWriter add(double value) throws IOException {
        builtin(value);
        return this;
    }

    @Override
    public ObjectWriter add(int value) throws IOException {
        builtin(value);
        return this;
    }

    @Override
    public ObjectWriter add(long value) throws IOException {
        builtin(value);
        return this;
    }

    @Override
    public ObjectWriter add(boolean value) throws IOException {
        builtin(value);
        return this;
    }

    @Override
    public ObjectWriter add(byte[] bytes) throws IOException {
        builtin(bytes);
        return this;
    }
}

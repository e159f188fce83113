// Stand-in for Firebase encoders JsonValueObjectEncoderContext (renamed; Google Maven AAR, not served here): writes an object as JSON.
package x3;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

public final class e_2 {
    public final JsonWriter b;
    private final Map<Class<?>, Function<Object, Object>> objectEncoders;
    private final Map<Class<?>, Function<Object, Object>> valueEncoders;
    private final Function<Object, Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    public e_2(Writer writer, Map<Class<?>, Function<Object, Object>> objectEncoders,
               Map<Class<?>, Function<Object, Object>> valueEncoders,
               Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public e_2 a(Object value) throws v3.b_2, IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof String) {
            b.value((String) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof byte[]) {
            b.value(android.util.Base64.encodeToString((byte[]) value, android.util.Base64.NO_WRAP));
        } else if (value instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                b.name(String.valueOf(entry.getKey()));
                a(entry.getValue());
            }
            b.endObject();
        } else if (value instanceof Iterable) {
            b.beginArray();
            for (Object item : (Iterable<?>) value) {
                a(item);
            }
            b.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            a(objectEncoders.get(value.getClass()).apply(value));
        } else if (valueEncoders.containsKey(value.getClass())) {
            a(valueEncoders.get(value.getClass()).apply(value));
        } else if (fallbackEncoder != null) {
            a(fallbackEncoder.apply(value));
        } else {
            throw new v3.b_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        return this;
    }

    /** Finishes the document. */
    public void c() throws IOException {
        b.flush();
    }
}

// Stand-in for Firebase encoders JsonDataEncoderBuilder's config (renamed; Google Maven AAR, not served here): object and value encoders by class, fallback, null handling.
package x3;

import java.util.Map;
import java.util.function.Function;

public final class d_2 {
    /** Object encoders: turn an object into a Map, List or plain value to write. */
    public final Map<Class<?>, Function<Object, Object>> U;
    /** Value encoders: turn an object into a plain value. */
    public final Map<Class<?>, Function<Object, Object>> V;
    /** Used when no encoder fits; null means such an object cannot be encoded. */
    public final Function<Object, Object> W;
    /** Skip null map entries. */
    public final boolean X;

    public d_2(Map<Class<?>, Function<Object, Object>> objectEncoders,
               Map<Class<?>, Function<Object, Object>> valueEncoders,
               Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.U = objectEncoders;
        this.V = valueEncoders;
        this.W = fallbackEncoder;
        this.X = ignoreNullValues;
    }
}

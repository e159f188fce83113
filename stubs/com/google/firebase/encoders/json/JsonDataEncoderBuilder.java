// Stand-in for Firebase encoders JsonDataEncoderBuilder (Google Maven AAR, not served here): object and value encoders by class, fallback, null handling.
package com.google.firebase.encoders.json;

import java.util.Map;
import java.util.function.Function;

public final class JsonDataEncoderBuilder {
    /** Object encoders: turn an object into a Map, List or plain value to write. */
    public final Map<Class<?>, Function<Object, Object>> objectEncoders;
    /** Value encoders: turn an object into a plain value. */
    public final Map<Class<?>, Function<Object, Object>> valueEncoders;
    /** Used when no encoder fits; null means such an object cannot be encoded. */
    public final Function<Object, Object> fallbackEncoder;
    /** Skip null map entries. */
    public final boolean ignoreNullValues;

    public JsonDataEncoderBuilder(Map<Class<?>, Function<Object, Object>> objectEncoders,
               Map<Class<?>, Function<Object, Object>> valueEncoders,
               Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}

// Stand-in for firebase-encoders FieldDescriptor building (renamed): a descriptor is its map of properties by annotation type.
package model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Descriptors {
    private Descriptors() {}

    public static Map<Class<?>, Object> withTag(Class<?> propertyType, Object property) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(propertyType, property);
        return properties;
    }

    public static Map<Class<?>, Object> build(Object properties) {
        return Collections.unmodifiableMap(new HashMap<>((Map<Class<?>, Object>) properties));
    }
}

// Stand-in for firebase-encoders FieldDescriptor (renamed; Google Maven, not served here).
package descriptors;

import java.util.Map;

public final class FieldSpec {
    public final String name;
    public final Map<Class<?>, ?> properties;

    public FieldSpec(String name, Map<Class<?>, ?> properties) {
        this.name = name;
        this.properties = properties;
    }
}

// Stand-in for kotlin.collections.EmptyMap under an obfuscated name (kotlin-stdlib, served).
package T4;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class t_2 {
    public static final Map<Object, Object> U = MapsKt.emptyMap();
}

// Stand-in for kotlin.collections.MapsKt under an obfuscated name (kotlin-stdlib, served).
package T4;

import S4.g_2;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class v_2 {
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> e(g_2... pairs) {
        return (Map<K, V>) (Map<?, ?>) MapsKt.mapOf(g_2.toKotlin(pairs));
    }

    public static <K, V> Map<K, V> j(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }
}

// Stand-in for kotlin.collections.MapsKt.mapOf under a renamed name (kotlin-stdlib, served).
package T4;

import S4.g_2;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class MapBuilder {
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> mapOf(g_2... pairs) {
        return (Map<K, V>) (Map<?, ?>) MapsKt.mapOf(g_2.toKotlin(pairs));
    }
}

// Stand-in for kotlin.collections.MapsKt (mapOf, plus) under a renamed name (kotlin-stdlib, served).
package collections;

import S4.g_2;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class MapFactory {
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> of(g_2... pairs) {
        return (Map<K, V>) (Map<?, ?>) MapsKt.mapOf(g_2.toKotlin(pairs));
    }

    public static <K, V> Map<K, V> merge(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        return MapsKt.plus(map, other);
    }
}

// Stand-in for kotlin.collections.CollectionsKt under a renamed name (kotlin-stdlib, served).
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }
}

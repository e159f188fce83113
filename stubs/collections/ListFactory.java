// Stand-in for kotlin.collections.CollectionsKt.listOf under a renamed name (kotlin-stdlib, served).
package collections;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ListFactory {
    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}

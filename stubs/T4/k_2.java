// Stand-in for kotlin.collections.CollectionsKt under an obfuscated name (kotlin-stdlib, served).
package T4;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

public final class k_2 {
    public static <T> List<T> E(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    // A collection is used as it is; any other iterable is copied into a list.
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> I(Iterable<? extends T> items) {
        return items instanceof Collection ? (Collection<T>) items : CollectionsKt.toList(items);
    }

    public static <T> boolean n(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }
}

// Stand-in for kotlin.collections.CollectionsKt.listOf under an obfuscated name (kotlin-stdlib, served).
package T4;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class l_2 {
    public static <T> List<T> c(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> d(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}

// Stand-in for kotlin.collections.ArraysKt under an obfuscated name (kotlin-stdlib, served).
package T4;

import kotlin.collections.ArraysKt;

import java.util.Set;

public final class i {
    public static <T> Iterable<T> b(T[] items) {
        return ArraysKt.asIterable(items);
    }

    public static <T> Set<T> m(T[] items) {
        return ArraysKt.toSet(items);
    }
}

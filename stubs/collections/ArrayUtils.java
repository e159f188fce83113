// Stand-in for kotlin.collections.ArraysKt under a renamed name (kotlin-stdlib, served).
package collections;

import kotlin.collections.ArraysKt;

import java.util.List;
import java.util.Set;

public final class ArrayUtils {
    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static <T> Set<T> toSet(T[] items) {
        return ArraysKt.toSet(items);
    }
}

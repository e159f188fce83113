// Stand-in for kotlin.jvm.internal.Intrinsics under a renamed name (kotlin-stdlib, served).
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinChecks {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    // Kotlin's `value ?: fallback`; a non-null value must already be of the fallback's type.
    @SuppressWarnings("unchecked")
    public static <T> T orDefault(Object value, T fallback) {
        return value == null ? fallback : (T) value;
    }
}

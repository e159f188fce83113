// Stand-in for kotlin.jvm.internal.Intrinsics under a renamed name (kotlin-stdlib, served).
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinChecks {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}

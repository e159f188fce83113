// Stand-in for kotlin.jvm.internal.Intrinsics under a renamed name (kotlin-stdlib, served).
package g5;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinChecks {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}

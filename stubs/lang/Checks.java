// Stand-in for kotlin.jvm.internal.Intrinsics under a renamed name (kotlin-stdlib, served).
package lang;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}

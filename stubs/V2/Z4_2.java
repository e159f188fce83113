// Stand-in for Kotlin's kotlin.io.closeFinally under a renamed class; forwards to the served kotlin-stdlib.
package V2;

import java.io.Closeable;

public final class Z4_2 {
    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}

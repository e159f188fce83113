/*
 * Closes a stream after a failure without hiding that failure (kotlin.io closeFinally).
 */
package app.core;

import java.io.Closeable;

public final class Closeables {
    private Closeables() {}

    // A null cause closes normally; otherwise a failure from close is added to the cause as
    // suppressed, so the caller can rethrow the original throwable.
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}

// Stand-in for androidx.concurrent CallbackToFutureAdapter (Google Maven jar, not served here): a Completer completes its future.
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

/**
 * Unlike the library, which creates Completers only inside getFuture, this stub builds one
 * directly and exposes its result through the public future field.
 */
public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {}

    public static final class Completer<T> {
        public final CompletableFuture<Object> future = new CompletableFuture<>();

        public boolean set(T value) {
            return future.complete(value);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }

        public boolean setException(Throwable error) {
            return future.completeExceptionally(error);
        }
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer);
    }
}

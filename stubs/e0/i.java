// Stand-in for androidx.concurrent CallbackToFutureAdapter.Completer (renamed; Google Maven jar, not served here): completes its future d.
package e0;

import java.util.concurrent.CompletableFuture;

public final class i {
    public final CompletableFuture<Object> d = new CompletableFuture<>();

    public boolean a(Object value) {
        return d.complete(value);
    }

    public boolean b() {
        return d.cancel(false);
    }

    public boolean c(Throwable error) {
        return d.completeExceptionally(error);
    }
}

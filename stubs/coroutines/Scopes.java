// Stand-in for kotlinx.coroutines' CoroutineScope.cancel (renamed), forwarding to kotlinx.
package coroutines;

import java.util.concurrent.CancellationException;

public final class Scopes {
    public static void cancel(Scope scope) {
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, (CancellationException) null);
    }
}

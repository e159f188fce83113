// Stand-in for kotlinx.coroutines ensureActive (renamed); forwards to the served kotlinx-coroutines.
package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class ContextChecks {
    private ContextChecks() {
    }

    public static void checkActive(CoroutineContext context) {
        kotlinx.coroutines.JobKt.ensureActive(context);
    }
}

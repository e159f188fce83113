// Stand-in for kotlinx.coroutines BuildersKt (R8-renamed kotlinx-coroutines): forwards to the served launch.
package o5;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class z_2 {
    /** runBlocking(block) on the current thread. */
    public static Object t(Object block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (kotlin.jvm.functions.Function2) block);
    }

    /** launch(scope, context, start, block) with Kotlin's default mask (bit 1: context, bit 2: start). */
    public static Job p(t5.d_2 scope, Object context, Object start, q.B_2 block, int defaults) {
        CoroutineContext ctx = (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : (CoroutineContext) context;
        CoroutineStart how = (defaults & 2) != 0 ? CoroutineStart.DEFAULT : (CoroutineStart) start;
        return BuildersKt.launch(scope, ctx, how, block);
    }
}

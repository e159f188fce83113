// Stand-in for kotlinx.coroutines.flow's SafeCollector (renamed); built on the served kotlinx-coroutines.
package flowsafety

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class CheckedSink(private val collector: FlowCollector<Any?>, private val context: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow invariant is violated: emission after the collector was released" }
        // Unlike kotlinx's SafeCollector, emissions from another coroutine context aren't
        // rejected.
        context.ensureActive()
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}

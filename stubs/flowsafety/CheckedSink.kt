// Stand-in for kotlinx.coroutines.flow's SafeCollector (renamed); built on the served kotlinx-coroutines.
package flowsafety

import flows.ValueSink
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

class CheckedSink(private val collector: ValueSink, private val context: CoroutineContext) : ValueSink {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow invariant is violated: emission after the collector was released" }
        context.ensureActive()
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}

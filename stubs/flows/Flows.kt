// Stand-in for kotlinx.coroutines.flow's operator collectors (internal to kotlinx); built on the served kotlinx-coroutines.
package flows

import flowsafety.AbortSignal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** Any emission rethrows the upstream failure, so a completion action can't emit after it. */
class FailingSink(@JvmField val error: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw error
    }
}

/** dropWhile: values are dropped while the predicate holds; from the first miss on, all pass. */
class ConditionalSink(
    private val matched: Ref.BooleanRef,
    private val collector: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (matched.element) {
            collector.emit(value)
        } else if (!predicate(value)) {
            matched.element = true
            collector.emit(value)
        }
    }
}

class ForwardingSink private constructor(
    private val collector: FlowCollector<Any?>,
    private val predicate: (suspend (Any?) -> Boolean)?,
    private val transform: (suspend (Any?) -> Any?)?,
) : FlowCollector<Any?> {
    /** takeWhile: values pass while the predicate holds; the first miss aborts with this sink as owner. */
    constructor(mode: Int, predicate: suspend (Any?) -> Boolean, collector: FlowCollector<Any?>) : this(collector, predicate, null)

    /** map: every value passes through the transform. */
    constructor(collector: FlowCollector<Any?>, transform: suspend (Any?) -> Any?) : this(collector, null, transform)

    override suspend fun emit(value: Any?) {
        val mapper = transform
        if (mapper != null) {
            collector.emit(mapper(value))
        } else if (predicate!!(value)) {
            collector.emit(value)
        } else {
            throw AbortSignal(this)
        }
    }
}

object StreamSupport {
    /** Runs the completion action for a failed upstream; an error from the action keeps the cause as suppressed. */
    suspend fun runCompletion(sink: FailingSink, action: suspend (FlowCollector<Any?>, Throwable?) -> Unit, cause: Throwable) {
        try {
            action(sink, cause)
        } catch (e: Throwable) {
            if (e !== cause) e.addSuppressed(cause)
            throw e
        }
    }

    /** Collects the upstream and returns its failure, or null; a failure of the collector itself is rethrown. */
    suspend fun collectCatching(upstream: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        var downstream: Throwable? = null
        try {
            upstream.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        downstream = e
                        throw e
                    }
                }
            })
        } catch (e: Throwable) {
            if (e === downstream || !currentCoroutineContext().isActive) throw e
            return e
        }
        return null
    }
}

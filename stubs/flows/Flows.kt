// Stand-in for kotlinx.coroutines.flow's collector, flow and operator collectors (renamed); built on the served kotlinx-coroutines.
package flows

import flowsafety.AbortSignal
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import refs.ValueRef
import transform.ValueTransform

interface ValueSink : FlowCollector<Any?>

interface ValueStream {
    suspend fun collectInto(collector: ValueSink)
}

/** Any emission rethrows the upstream failure, so a completion action can't emit after it. */
class FailingSink(@JvmField val error: Throwable) : ValueSink {
    override suspend fun emit(value: Any?) {
        throw error
    }
}

/** dropWhile: values are dropped while the predicate holds; from the first miss on, all pass. */
class ConditionalSink(
    private val matched: ValueRef,
    private val collector: ValueSink,
    private val predicate: suspend (Any?) -> Boolean,
) : ValueSink {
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
    private val collector: ValueSink,
    private val predicate: (suspend (Any?) -> Boolean)?,
    private val transform: ValueTransform?,
) : ValueSink {
    /** takeWhile: values pass while the predicate holds; the first miss aborts with this sink as owner. */
    constructor(mode: Int, predicate: suspend (Any?) -> Boolean, collector: ValueSink) : this(collector, predicate, null)

    /** map: every value passes through the transform. */
    constructor(collector: ValueSink, transform: ValueTransform) : this(collector, null, transform)

    override suspend fun emit(value: Any?) {
        val mapper = transform
        if (mapper != null) {
            collector.emit(mapper.apply(value))
        } else if (predicate!!(value)) {
            collector.emit(value)
        } else {
            throw AbortSignal(this)
        }
    }
}

object StreamSupport {
    /** Runs the completion action for a failed upstream; an error from the action keeps the cause as suppressed. */
    suspend fun runCompletion(sink: FailingSink, action: suspend (ValueSink, Throwable?) -> Unit, cause: Throwable) {
        try {
            action(sink, cause)
        } catch (e: Throwable) {
            if (e !== cause) e.addSuppressed(cause)
            throw e
        }
    }

    /** Collects the upstream and returns its failure, or null; a failure of the collector itself is rethrown. */
    suspend fun collectCatching(upstream: ValueStream, collector: ValueSink): Throwable? {
        var downstream: Throwable? = null
        try {
            upstream.collectInto(object : ValueSink {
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

// Stand-in for a renamed library holder (not served here): a class subject, an upstream flow, a font-request callback.
package support

import android.graphics.Typeface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

open class SharedHolder(@JvmField var subject: Any?) : Flow<Any?> {
    /** As an upstream it replays the flow it holds. */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (subject as Flow<Any?>).collect(collector)
    }

    open fun onTypefaceRetrieved(typeface: Typeface?) {}

    open fun onTypefaceRequestFailed(reason: Int) {}
}

// Stand-in for a renamed library holder (not served here): a class subject, an upstream flow, a font-request callback.
package support

import android.graphics.Typeface
import flows.ValueSink
import flows.ValueStream

open class SharedHolder(@JvmField var subject: Any?) : ValueStream {
    /** As an upstream it replays the flow it holds. */
    override suspend fun collectInto(collector: ValueSink) {
        (subject as ValueStream).collectInto(collector)
    }

    open fun onTypefaceRetrieved(typeface: Typeface?) {}

    open fun onTypefaceRequestFailed(reason: Int) {}
}

// Stand-in for CameraX camera2-pipe-integration's request control (renamed; Google Maven, not served here): keeps the capture-request parameters set on the camera; each change completes at once.
package capture

import android.hardware.camera2.CaptureRequest
import coroutines.PendingResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CameraRequests : RequestController {
    @JvmField
    val parameters = LinkedHashMap<CaptureRequest.Key<*>, Any>()

    override fun submitParameters(values: Map<CaptureRequest.Key<*>, Any>, mode: RequestMode): PendingResult {
        synchronized(parameters) { parameters.putAll(values) }
        return Done()
    }

    override fun removeParameters(keys: List<CaptureRequest.Key<*>>, mode: RequestMode): PendingResult {
        synchronized(parameters) { keys.forEach { parameters.remove(it) } }
        return Done()
    }

    private class Done : PendingResult, Deferred<Any> by CompletableDeferred<Any>(Unit)
}

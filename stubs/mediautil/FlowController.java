// Stand-in for the CameraX camera2-pipe flow parts stopped together (renamed).
package mediautil;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

import pipeline.PipePresenceSource;
import queue.Queue;

public class FlowController {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final Queue frameQueue;
    public final PipePresenceSource presenceSource;
    public final Lazy<Object> throttling;

    public FlowController(Queue frameQueue, PipePresenceSource presenceSource, Lazy<Object> throttling) {
        this.frameQueue = frameQueue;
        this.presenceSource = presenceSource;
        this.throttling = throttling;
    }
}

// Stand-in for WebRTC's EglRenderer (not served here): frame and render listeners, removed on the render thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public final List<FrameListener> frameListeners = new ArrayList<>();
    public final List<RenderListener> renderListeners = new ArrayList<>();

    public interface FrameListener {
    }

    public interface RenderListener {
    }

    /** Removes the frame listener, then releases the caller waiting on the latch. */
    public static void f(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
        renderer.frameListeners.remove(listener);
    }

    /** Removes the render listener, then releases the caller waiting on the latch. */
    public static void b(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        latch.countDown();
        renderer.renderListeners.remove(listener);
    }
}

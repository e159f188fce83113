// Stand-in for WebRTC's VideoFrame (not served here).
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    /** The frame's own buffer; the renderer converts it to an I420Buffer before writing. */
    public final Buffer buffer;

    public VideoFrame(Buffer buffer) {
        this.buffer = buffer;
    }

    public void release() {
        buffer.release();
    }

    public interface Buffer {
        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();
    }
}

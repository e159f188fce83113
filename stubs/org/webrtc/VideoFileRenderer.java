// Stand-in for WebRTC's VideoFileRenderer (not served here): writes each I420 frame's planes to its output file.
package org.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoFileRenderer {
    public final FileOutputStream output;
    public int frameCount;

    public VideoFileRenderer(String outputFile) throws IOException {
        this.output = new FileOutputStream(outputFile);
    }

    /** Render-thread step: the frame's planes are appended to the file, then both are released. */
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        try {
            for (ByteBuffer plane : new ByteBuffer[] {buffer.getDataY(), buffer.getDataU(), buffer.getDataV()}) {
                ByteBuffer copy = plane.duplicate();
                byte[] bytes = new byte[copy.remaining()];
                copy.get(bytes);
                renderer.output.write(bytes);
            }
            renderer.frameCount++;
        } catch (IOException e) {
            throw new RuntimeException("Error writing video to disk", e);
        } finally {
            buffer.release();
            frame.release();
        }
    }
}

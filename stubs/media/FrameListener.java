// Stand-in for CameraX ImageAnalysis.Analyzer (renamed): receives each frame.
package media;

public interface FrameListener {
    void onFrame(Frame frame);
}

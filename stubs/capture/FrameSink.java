// Stand-in for a CameraX frame consumer (renamed).
package capture;

public interface FrameSink {
    void deliver(Frame frame);
}

// Stand-in for CameraX ImageProxy (renamed): one analysed camera frame.
package media;

public interface Frame extends AutoCloseable {
    int getWidth();

    int getHeight();
}

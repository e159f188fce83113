// Stand-in for a CameraX releasable resource (renamed).
package capture;

public interface Releasable {
    void release();
}

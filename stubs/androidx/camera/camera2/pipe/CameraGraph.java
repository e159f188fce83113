// Stand-in for camera2-pipe CameraGraph (Google Maven AAR, not served here).
package androidx.camera.camera2.pipe;

public class CameraGraph {
    public final Config config;
    public final y.n_2 id;

    public CameraGraph(Config config, y.n_2 id) {
        this.config = config;
        this.id = id;
    }

    public static class Config {
    }
}

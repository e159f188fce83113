// Stand-in for camera2-pipe CameraGraph factory (Google Maven AAR, not served here): lock c, closed flag d.
package y;

import androidx.camera.camera2.pipe.CameraGraph;

public class y_2 {
    public final Object c = new Object();
    public boolean d;

    public CameraGraph c(CameraGraph.Config config, n_2 id) {
        return new CameraGraph(config, id);
    }
}

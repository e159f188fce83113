// Stand-in for camera2-pipe CameraGraph factory (renamed; Google Maven AAR, not served here): lock c, closed flag d.
package y;

public class y_2 {
    public final Object c = new Object();
    public boolean d;

    public C.b_2 c(j_2 config, n_2 id) {
        return new C.b_2(config, id);
    }
}

// Stand-in for camera2-pipe CameraGraph (renamed; Google Maven AAR, not served here).
package C;

public class b_2 {
    public final y.j_2 a;
    public final y.n_2 b;

    public b_2(y.j_2 config, y.n_2 id) {
        this.a = config;
        this.b = id;
    }
}

// Stand-in for a camera2-pipe camera-opened event (Google Maven AAR, not served here).
package z;

public class H1_2 {
    public final c_2 a;

    public H1_2(c_2 camera) {
        this.a = camera;
    }
}

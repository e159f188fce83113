// Stand-in for camera2-pipe CameraGraphId (Google Maven AAR, not served here); b counts the ids made.
package y;

public class n_2 {
    public static final n5.b_2 b = new n5.b_2();
    public final String a;

    public n_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return a;
    }
}

// Stand-in for a CameraX config pair (Google Maven AAR, not served here).
package R;

public class e_2 {
    public final Object a;
    public final Object b;

    public e_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }
}

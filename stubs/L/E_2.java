// Stand-in for CameraX CameraInternal (renamed; Google Maven AAR, not served here).
package L;

public class E_2 {
    public final C_2 a = new C_2();

    // getCameraInfoInternal
    public C_2 n() {
        return a;
    }
}

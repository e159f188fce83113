// Stand-in for a CameraX holder (Google Maven AAR, not served here).
package F;

public class z_2 {
    public Object m;
}

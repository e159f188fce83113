// Stand-in for a CameraX item with its identifier in a (Google Maven AAR, not served here).
package L;

public class J_2 {
    public Object a;
}

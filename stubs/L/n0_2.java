// Stand-in for CameraX MutableOptionsBundle (renamed; Google Maven AAR, not served here).
package L;

public class n0_2 extends T0_2 {
    // insertOption
    public void w(Object key, Object value) {
        a.put(key, value);
    }
}

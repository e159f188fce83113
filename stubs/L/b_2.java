// Stand-in for CameraX's camera control implementation (renamed; Google Maven AAR, not served here): keeps the zoom ratio set on it.
package L;

public class b_2 implements B_2 {
    public volatile float zoomRatio = 1f;

    public void g(float ratio) {
        this.zoomRatio = ratio;
    }
}

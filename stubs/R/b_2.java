// Stand-in for CameraX CameraCaptureResultImageInfo (renamed; Google Maven AAR, not served here): image info carrying the capture result.
package R;

public class b_2 extends F.d0_2 {
    public final L.v_2 a;

    public b_2(L.v_2 captureResult, int rotationDegrees) {
        super(rotationDegrees);
        this.a = captureResult;
    }
}

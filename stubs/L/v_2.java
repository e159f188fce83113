// Stand-in for CameraX CameraCaptureResult (renamed; Google Maven AAR, not served here): AF, AE and AWB states.
package L;

public interface v_2 {
    s_2 f();

    r_2 d();

    t_2 e();
}

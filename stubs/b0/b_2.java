// Stand-in for CameraX Camera (renamed; Google Maven AAR, not served here): hands out its camera control.
package b0;

public class b_2 {
    private final L.B_2 control;

    public b_2(L.B_2 control) {
        this.control = control;
    }

    public L.B_2 l() {
        return control;
    }
}

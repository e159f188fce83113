// Stand-in for a CameraX session state holder (renamed; Google Maven, not served here).
package capture;

public final class StateHolder {
    public Object state;
}

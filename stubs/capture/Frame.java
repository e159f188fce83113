// Stand-in for a CameraX frame (renamed); only handed on.
package capture;

public class Frame {
}

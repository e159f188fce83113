// Stand-in for a CameraX captured frame waiting for processing (renamed); only handed on.
package capture;

public class PendingFrame {
}

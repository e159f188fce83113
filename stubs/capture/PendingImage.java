// Stand-in for a CameraX image waiting for processing (renamed); only handed on.
package capture;

public class PendingImage {
}

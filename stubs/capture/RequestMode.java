// Stand-in for CameraX camera2-pipe-integration request type (renamed; Google Maven, not served here).
package capture;

public enum RequestMode {
    DEFAULT
}

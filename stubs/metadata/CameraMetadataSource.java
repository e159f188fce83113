// Stand-in for CameraX camera2-pipe camera metadata (renamed; Google Maven, not served here).
package metadata;

public interface CameraMetadataSource {
}

// Stand-in for CameraX camera2-pipe camera properties (renamed; Google Maven, not served here).
package capture;

import metadata.CameraMetadataSource;

public interface CameraProperties {
    CameraMetadataSource getMetadata();
}

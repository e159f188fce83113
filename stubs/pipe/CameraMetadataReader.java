// Stand-in for CameraX camera2-pipe metadata lookup by characteristics key (renamed; Google Maven, not served here).
package pipe;

import android.hardware.camera2.CameraCharacteristics;

import metadata.CameraMetadataSource;

public interface CameraMetadataReader extends CameraMetadataSource {
    <T> T get(CameraCharacteristics.Key<T> key);
}

// Stand-in for CameraX CameraInfoInternal (Google Maven AAR, not served here).
package androidx.camera.core.impl;

public class CameraInfoInternal {
}

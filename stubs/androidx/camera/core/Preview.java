// Stand-in for CameraX Preview (Google Maven AAR, not served here): only its SurfaceProvider is used.
package androidx.camera.core;

public final class Preview {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}

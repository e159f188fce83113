// Stand-in for CameraX SurfaceRequest (Google Maven AAR, not served here): the wanted size and the surface provided for it.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class SurfaceRequest {
    private final Size resolution;
    public Surface providedSurface;
    public Executor resultExecutor;
    public K.c_2 resultListener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, K.c_2 listener) {
        this.providedSurface = surface;
        this.resultExecutor = executor;
        this.resultListener = listener;
    }
}

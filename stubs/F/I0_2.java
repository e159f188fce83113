// Stand-in for CameraX SurfaceRequest (renamed; Google Maven AAR, not served here): the wanted size and the surface provided for it.
package F;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class I0_2 {
    public final Size b;
    public Surface providedSurface;
    public Executor resultExecutor;
    public K.c_2 resultListener;

    public I0_2(Size resolution) {
        this.b = resolution;
    }

    public void a(Surface surface, Executor executor, K.c_2 listener) {
        this.providedSurface = surface;
        this.resultExecutor = executor;
        this.resultListener = listener;
    }
}

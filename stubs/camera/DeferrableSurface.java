// Stand-in for CameraX DeferrableSurface (renamed): surface counts, use state and the termination future.
package camera;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike CameraX's abstract class, nothing here updates the counts or termination future.
 */
public class DeferrableSurface {
    public static final AtomicInteger totalCount = new AtomicInteger();
    public static final AtomicInteger usedCount = new AtomicInteger();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();

    public void logDebugCounts(int total, int used, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}

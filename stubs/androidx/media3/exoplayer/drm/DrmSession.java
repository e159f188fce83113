// Stand-in for Media3 DrmSession (androidx.media3.exoplayer.drm; Google Maven AAR, not served here).
package androidx.media3.exoplayer.drm;

public interface DrmSession {
    // Releases one reference taken for the given event dispatcher.
    void release(Object eventDispatcher);
}

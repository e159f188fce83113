// Stand-in for Media3 Loader (androidx.media3.exoplayer.upstream; Google Maven AAR, not served here): its ReleaseCallback.
package androidx.media3.exoplayer.upstream;

public final class Loader {
    private Loader() {}

    public interface ReleaseCallback {
    }
}

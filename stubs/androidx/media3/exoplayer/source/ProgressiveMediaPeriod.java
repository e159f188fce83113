// Stand-in for Media3 ProgressiveMediaPeriod (androidx.media3.exoplayer.source; Google Maven AAR, not served here).
package androidx.media3.exoplayer.source;

import androidx.media3.exoplayer.upstream.Loader;

public class ProgressiveMediaPeriod implements Loader.ReleaseCallback {
    public SampleQueue[] sampleQueues = new SampleQueue[0];
    // Holder whose W is the extractor and X its output.
    public final C2.f g0 = new C2.f(null, null, null);
}

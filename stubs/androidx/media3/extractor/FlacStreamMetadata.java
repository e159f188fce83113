// Stand-in for Media3 FlacStreamMetadata (androidx.media3.extractor; Google Maven AAR, not served here): sample rate and total samples.
package androidx.media3.extractor;

public class FlacStreamMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}

// Stand-in for Media3 FlacStreamMetadata (renamed; Google Maven AAR, not served here): sample rate e and total samples j.
package c1;

public class t_2 {
    public final int e;
    public final long j;

    public t_2(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}

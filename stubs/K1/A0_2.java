// Stand-in for Media3 VideoEncoderSettings (androidx.media3.transformer, renamed).
package K1;

public class A0_2 {
    public final int bitrate;
    public final int bitrateMode;
    public final float iFrameIntervalSeconds;

    public A0_2(int bitrate, int bitrateMode, int profile, int level, float iFrameIntervalSeconds, int operatingRate,
            int priority, long repeatPreviousFrameIntervalUs, int maxBFrames, int numNonReferenceFrames,
            int temporalLayers) {
        this.bitrate = bitrate;
        this.bitrateMode = bitrateMode;
        this.iFrameIntervalSeconds = iFrameIntervalSeconds;
    }
}

// Stand-in for Media3 VideoEncoderSettings (androidx.media3.transformer).
package androidx.media3.transformer;

public class VideoEncoderSettings {
    public final int bitrate;
    public final int bitrateMode;
    public final float iFrameIntervalSeconds;

    /**
     * Drops all but three arguments, which Media3's class keeps.
     */
    public VideoEncoderSettings(int bitrate, int bitrateMode, int profile, int level, float iFrameIntervalSeconds,
            int operatingRate, int priority, long repeatPreviousFrameIntervalUs, int maxBFrames,
            int numNonReferenceFrames, int temporalLayers) {
        this.bitrate = bitrate;
        this.bitrateMode = bitrateMode;
        this.iFrameIntervalSeconds = iFrameIntervalSeconds;
    }
}

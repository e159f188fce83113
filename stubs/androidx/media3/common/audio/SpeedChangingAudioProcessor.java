// Stand-in for Media3 SpeedChangingAudioProcessor (androidx.media3.common.audio): holds its speed provider.
package androidx.media3.common.audio;

public class SpeedChangingAudioProcessor {
    public final SpeedProvider speedProvider;

    public SpeedChangingAudioProcessor(SpeedProvider speedProvider) {
        this.speedProvider = speedProvider;
    }
}

// Stand-in for Media3 AudioEncoderSettings (androidx.media3.transformer).
package androidx.media3.transformer;

public class AudioEncoderSettings {
    public final int bitrate;

    public AudioEncoderSettings(int bitrate) {
        this.bitrate = bitrate;
    }
}

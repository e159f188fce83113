// Stand-in for Media3 AudioEncoderSettings (androidx.media3.transformer, renamed).
package K1;

public class e_2 {
    public final int bitrate;

    public e_2(int bitrate) {
        this.bitrate = bitrate;
    }
}

// Stand-in for a Media3 merged lambda (renamed): kind 11 maps timestamps through a SpeedChangingAudioProcessor.
package F;

public class w_2 {
    public final int kind;
    public final Object target;

    public w_2(int kind, androidx.media3.common.audio.SpeedChangingAudioProcessor target) {
        this.kind = kind;
        this.target = target;
    }
}

// Stand-in for Media3 TransformationRequest (androidx.media3.transformer, renamed).
package K1;

public class q0_2 {
    public final int hdrMode;
    public final String b;
    public final String c;

    public q0_2(int hdrMode, String audioMimeType, String videoMimeType) {
        this.hdrMode = hdrMode;
        this.b = audioMimeType;
        this.c = videoMimeType;
    }

    /** buildUpon */
    public p0_2 a() {
        p0_2 builder = new p0_2();
        builder.a = hdrMode;
        builder.b = b;
        builder.c = c;
        return builder;
    }
}

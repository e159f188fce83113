// Stand-in for Media3 EditedMediaItem (androidx.media3.transformer, renamed).
package K1;

public class B_2 {
    public final L0.E_2 mediaItem;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final J_2 effects;
    public final M0.t_2 g;
    public final boolean speedApplied;

    public B_2(A_2 builder) {
        mediaItem = builder.a;
        removeAudio = builder.b;
        removeVideo = builder.c;
        durationUs = builder.d;
        frameRate = builder.e;
        effects = builder.f;
        g = builder.g;
        speedApplied = builder.h;
    }

    /** buildUpon */
    public A_2 a() {
        A_2 builder = new A_2();
        builder.a = mediaItem;
        builder.b = removeAudio;
        builder.c = removeVideo;
        builder.d = durationUs;
        builder.e = frameRate;
        builder.f = effects;
        builder.g = g;
        builder.h = speedApplied;
        return builder;
    }
}

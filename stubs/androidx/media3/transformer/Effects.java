// Stand-in for Media3 Effects (androidx.media3.transformer): audio processors and video effects.
package androidx.media3.transformer;

import java.util.Collections;
import java.util.List;

public class Effects {
    public static final Effects EMPTY = new Effects(Collections.emptyList(), Collections.emptyList());
    public final List audioProcessors;
    public final List videoEffects;

    public Effects(List audioProcessors, List videoEffects) {
        this.audioProcessors = audioProcessors;
        this.videoEffects = videoEffects;
    }
}

// Stand-in for Media3 Effects (androidx.media3.transformer, renamed): audio processors and video effects.
package K1;

import java.util.Collections;
import java.util.List;

public class J_2 {
    public static final J_2 c = new J_2(Collections.emptyList(), Collections.emptyList());
    public final List a;
    public final List b;

    public J_2(List audioProcessors, List videoEffects) {
        this.a = audioProcessors;
        this.b = videoEffects;
    }
}

// Stand-in for Media3 EditedMediaItemSequence (androidx.media3.transformer, renamed).
package K1;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

public class C_2 {
    public final ImmutableList a;
    public final ImmutableSet b;
    /** force audio track */
    public final boolean c;
    /** force video track */
    public final boolean d;

    public C_2(w_2 builder) {
        a = ((ImmutableList.Builder) builder.V).build();
        b = (ImmutableSet) builder.W;
        c = false;
        d = false;
    }
}

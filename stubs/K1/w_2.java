// Stand-in for Media3 EditedMediaItemSequence.Builder (androidx.media3.transformer, renamed; merged name).
package K1;

import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;

public class w_2 {
    public static final Object X = new Object();
    /** track types (an ImmutableSet); -2 means "as the items have them" */
    public Object W;
    /** items (an h3.O_2 builder) */
    public Object V = new h3.O_2(4);

    public w_2(B_2[] items) {
        this(Arrays.asList(items));
    }

    public w_2(List items) {
        W = ImmutableSet.of(-2);
        ((h3.O_2) V).c(items);
    }

    public w_2(ImmutableSet trackTypes) {
        W = trackTypes;
    }
}

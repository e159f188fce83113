// Stand-in for Media3 EditedMediaItemSequence.Builder (androidx.media3.transformer, renamed; merged name).
package K1;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;

public class w_2 {
    public static final Object X = new Object();
    /** track types (an ImmutableSet); -2 means "as the items have them" */
    public Object W;
    /** items (an ImmutableList.Builder) */
    public Object V = ImmutableList.builder();

    public w_2(B_2[] items) {
        this(Arrays.asList(items));
    }

    public w_2(List items) {
        W = ImmutableSet.of(-2);
        ((ImmutableList.Builder) V).addAll(items);
    }

    public w_2(ImmutableSet trackTypes) {
        W = trackTypes;
    }
}

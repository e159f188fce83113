// Stand-in for Media3 EditedMediaItemSequence (renamed).
package transform;

import com.google.common.collect.ImmutableList;

public final class Sequence {
    public final Object trackTypes;
    public final ImmutableList items;

    public Sequence(SegmentBuilder builder) {
        this.trackTypes = builder.trackTypes;
        this.items = builder.items.build();
    }
}

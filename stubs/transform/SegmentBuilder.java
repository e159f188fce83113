// Stand-in for Media3 EditedMediaItemSequence.Builder (renamed).
package transform;

import com.google.common.collect.ImmutableList;

public final class SegmentBuilder {
    public final Object trackTypes;
    public final ImmutableList.Builder items = ImmutableList.builder();

    public SegmentBuilder(ImmutableList trackTypes) {
        this.trackTypes = trackTypes;
    }
}

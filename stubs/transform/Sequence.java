// Stand-in for Media3 EditedMediaItemSequence (renamed).
package transform;

import collect.TrackGroupList;

public final class Sequence {
    public final Object trackTypes;
    public final TrackGroupList items;

    public Sequence(SegmentBuilder builder) {
        this.trackTypes = builder.trackTypes;
        this.items = builder.items.build();
    }
}

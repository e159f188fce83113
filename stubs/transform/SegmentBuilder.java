// Stand-in for Media3 EditedMediaItemSequence.Builder (renamed).
package transform;

import collect.MediaSourceWrapper;
import collect.SingletonList;

public final class SegmentBuilder {
    public final Object trackTypes;
    public final MediaSourceWrapper items = new MediaSourceWrapper();

    public SegmentBuilder(SingletonList trackTypes) {
        this.trackTypes = trackTypes;
    }
}

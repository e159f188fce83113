// Stand-in for Guava ImmutableList.Builder (renamed). Also app.collect's name.
package collect;

import java.util.ArrayList;
import java.util.Objects;

public final class MediaSourceWrapper {
    private final ArrayList<Object> items = new ArrayList<>();

    public MediaSourceWrapper addAll(Iterable<?> elements) {
        for (Object element : elements) {
            items.add(Objects.requireNonNull(element));
        }
        return this;
    }

    public TrackGroupList build() {
        return new TrackGroupList(items.toArray());
    }
}

// Stand-in for Media3 Composition and its builder (renamed).
package transform;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class TrackInfo {
    public ImmutableList sequences;

    public TrackInfo(ImmutableList sequences) {
        this.sequences = sequences;
    }

    public TrackInfo buildUpon() {
        return new TrackInfo(sequences);
    }

    public TrackInfo setSequences(List<?> sequences) {
        this.sequences = ImmutableList.copyOf(sequences);
        return this;
    }

    public TrackInfo build() {
        return new TrackInfo(sequences);
    }
}

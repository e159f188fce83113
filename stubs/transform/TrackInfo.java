// Stand-in for Media3 Composition and its builder (renamed).
package transform;

import collect.ImmutableLists;

import java.util.List;

public final class TrackInfo {
    public ImmutableLists sequences;

    public TrackInfo(ImmutableLists sequences) {
        this.sequences = sequences;
    }

    public TrackInfo buildUpon() {
        return new TrackInfo(sequences);
    }

    public TrackInfo setSequences(List<?> sequences) {
        this.sequences = ImmutableLists.copyOf(sequences);
        return this;
    }

    public TrackInfo build() {
        return new TrackInfo(sequences);
    }
}

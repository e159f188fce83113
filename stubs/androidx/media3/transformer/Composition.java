// Stand-in for Media3 Composition and Composition.Builder under one name (androidx.media3.transformer).
package androidx.media3.transformer;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class Composition {
    public ImmutableList sequences = ImmutableList.of();
    public Object videoCompositorSettings;
    public Effects effects = Effects.EMPTY;

    public Composition build() {
        return copy();
    }

    public Composition buildUpon() {
        return copy();
    }

    public Composition setSequences(List sequences) {
        this.sequences = ImmutableList.copyOf(sequences);
        return this;
    }

    /**
     * Only these three fields are carried over; Media3's other composition settings, such as HDR
     * mode and transmux flags, are absent here.
     */
    private Composition copy() {
        Composition other = new Composition();
        other.sequences = sequences;
        other.videoCompositorSettings = videoCompositorSettings;
        other.effects = effects;
        return other;
    }
}

// Stand-in for Media3 MediaItem (renamed): here only its clipping timing.
package media;

public final class ChunkMetadata {
    public final Timing timing;

    public ChunkMetadata(Timing timing) {
        this.timing = timing;
    }

    public MetadataBuilder buildUpon() {
        return new MetadataBuilder(this);
    }
}

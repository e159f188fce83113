// Stand-in for Media3 MediaItem.Builder (renamed).
package media;

/**
 * Copies only the timing, unlike Media3's builder, which copies every item field.
 */
public final class MetadataBuilder {
    public Timing timing;

    public MetadataBuilder(ChunkMetadata metadata) {
        this.timing = metadata.timing;
    }

    public ChunkMetadata build() {
        return new ChunkMetadata(timing);
    }
}

// Stand-in for Media3 EditedMediaItem.Builder (renamed).
package transform;

import media.ChunkMetadata;

public final class SampleBuilder {
    public ChunkMetadata metadata;

    public SampleBuilder(ChunkMetadata metadata) {
        this.metadata = metadata;
    }
}

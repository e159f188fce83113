// Stand-in for Media3 EditedMediaItem (renamed).
package transform;

import media.ChunkMetadata;

public final class SampleHolder {
    public final ChunkMetadata metadata;

    public SampleHolder(SampleBuilder builder) {
        this.metadata = builder.metadata;
    }

    public SampleBuilder buildUpon() {
        return new SampleBuilder(metadata);
    }
}

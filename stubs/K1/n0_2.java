// Stand-in for Media3 SequenceAssetLoader's item-ended step: the loader and the summed duration.
package K1;

import androidx.media3.transformer.SequenceAssetLoader;

public final class n0_2 {
    public final SequenceAssetLoader d;
    public long c;

    public n0_2(SequenceAssetLoader d) {
        this.d = d;
    }
}

// Stand-in for Media3 MultipleInputVideoGraph (androidx.media3.effect): its GlObjectsProvider.
package androidx.media3.effect;

import androidx.media3.common.GlObjectsProvider;

public class MultipleInputVideoGraph {
    public GlObjectsProvider glObjectsProvider;
}

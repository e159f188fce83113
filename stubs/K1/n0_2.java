// Stand-in for Media3 SequenceAssetLoader's item-ended step (obfuscated): the loader and the summed duration.
package K1;

public final class n0_2 {
    public final o0_2 d;
    public long c;

    public n0_2(o0_2 d) {
        this.d = d;
    }
}

// Stand-in for a merged library class (renamed): as the client-metrics builder, W window, X log-source metrics, Y global metrics, V namespace.
package I3;

public final class w_2 {
    public final int kind;
    public final boolean flag;
    public Object W;
    public Object X;
    public Object Y;
    public Object V;

    // As emoji2's MetadataRepo: the typeface and its emoji metadata.
    public android.graphics.Typeface typeface;
    public Object metadataList;

    public w_2(android.graphics.Typeface typeface, Object metadataList) {
        this(0, false);
        this.typeface = typeface;
        this.metadataList = metadataList;
    }

    public w_2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}

// Stand-in for the Media3 Transformer's remux step holder (renamed); app.transform's PeriodHolder is this class.
package transform;

public class PeriodHolder {
    public static final long DEFAULT_TIMEOUT_MS = 10_000L;
    public int state;
    public Object outputPath;
    public Object assetLoaderFactory;
    public Object muxerHolder;

    public PeriodHolder() {
    }

    public PeriodHolder(Object outputPath, Object assetLoaderFactory, Object muxerHolder, int state, Object unused) {
        this.outputPath = outputPath;
        this.assetLoaderFactory = assetLoaderFactory;
        this.muxerHolder = muxerHolder;
        this.state = state;
    }
}

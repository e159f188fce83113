// Stand-in for Media3 MuxerWrapper (androidx.media3.transformer): the export's output path, factory and holder.
package androidx.media3.transformer;

public class MuxerWrapper {
    public final String outputPath;
    public final J1.g_2 assetLoaderFactory;
    public final A.c_2 muxerHolder;
    public final int flags;
    public final Object extra;

    /**
     * Stores the arguments only; Media3's MuxerWrapper muxes samples too.
     */
    public MuxerWrapper(String outputPath, J1.g_2 assetLoaderFactory, A.c_2 muxerHolder, int flags, Object extra) {
        this.outputPath = outputPath;
        this.assetLoaderFactory = assetLoaderFactory;
        this.muxerHolder = muxerHolder;
        this.flags = flags;
        this.extra = extra;
    }
}

// Stand-in for Media3 transformer internals (renamed): the export output description (path, asset loader, muxer holder).
package K1;

public class h0_2 {
    public final String outputPath;
    public final J1.g_2 assetLoaderFactory;
    public final A.c_2 muxerHolder;
    public final int flags;
    public final Object extra;

    public h0_2(String outputPath, J1.g_2 assetLoaderFactory, A.c_2 muxerHolder, int flags, Object extra) {
        this.outputPath = outputPath;
        this.assetLoaderFactory = assetLoaderFactory;
        this.muxerHolder = muxerHolder;
        this.flags = flags;
        this.extra = extra;
    }
}

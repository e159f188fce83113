// Stand-in for Media3 MediaItem (androidx.media3.common, renamed; Google Maven AAR, not served here).
package L0;

public class E_2 {
    public static final int g = 0;
    public final String mediaId;
    public final y_2 clipping;
    public final B_2 localConfiguration;
    public final A_2 liveConfiguration;
    public final H_2 mediaMetadata;
    public final C_2 requestMetadata;

    public E_2(String mediaId, y_2 clipping, B_2 localConfiguration, A_2 liveConfiguration, H_2 mediaMetadata,
            C_2 requestMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }
}

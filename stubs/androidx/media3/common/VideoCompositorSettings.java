// Stand-in for Media3 VideoCompositorSettings (androidx.media3.common): DEFAULT.
package androidx.media3.common;

public class VideoCompositorSettings {
    public static final VideoCompositorSettings DEFAULT = new VideoCompositorSettings();
}

// Stand-in for Media3 MediaMetadata (androidx.media3.common): EMPTY.
package androidx.media3.common;

public class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}

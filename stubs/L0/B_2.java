// Stand-in for Media3 MediaItem.LocalConfiguration (renamed): where the item's media is.
package L0;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class B_2 {
    public final Uri a;
    public final String b;
    public final Object c;
    public final List d;
    public final ImmutableList streamKeys;
    /** Image duration in milliseconds, or unset. */
    public final long e;

    public B_2(Uri uri, String mimeType, Object drmConfiguration, List subtitles, ImmutableList streamKeys, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
        this.c = drmConfiguration;
        this.d = subtitles;
        this.streamKeys = streamKeys;
        this.e = imageDurationMs;
    }
}

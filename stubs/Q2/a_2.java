// Stand-in for an API-27 helper class: a frame grab at a time.
package Q2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class a_2 {
    public static Bitmap a(MediaMetadataRetriever retriever, long timeUs) {
        return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}

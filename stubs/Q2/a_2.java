// Stand-in for an R8 API-27 outline class (renamed): a frame grab at a time.
package Q2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class a_2 {
    public static Bitmap a(MediaMetadataRetriever retriever, long timeUs) {
        return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}

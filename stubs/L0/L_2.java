// Stand-in for Media3 MimeTypes (renamed): normalize, isAudio, isVideo, track type.
package L0;

import java.util.Locale;

public class L_2 {
    public static String h(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.trim().toLowerCase(Locale.ROOT);
        return lower.equals("audio/x-aac") ? "audio/mp4a-latm" : lower;
    }

    public static boolean e(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean g(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** 1 audio, 2 video, 3 text, 4 image, -1 unknown. */
    public static int d(String mimeType) {
        if (e(mimeType)) {
            return 1;
        }
        if (g(mimeType)) {
            return 2;
        }
        if (mimeType != null && mimeType.startsWith("text/")) {
            return 3;
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            return 4;
        }
        return -1;
    }
}

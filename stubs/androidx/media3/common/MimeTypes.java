// Stand-in for Media3 MimeTypes (androidx.media3.common): normalize, isAudio, isVideo, track type.
package androidx.media3.common;

import java.util.Locale;

public class MimeTypes {
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.trim().toLowerCase(Locale.ROOT);
        return lower.equals("audio/x-aac") ? "audio/mp4a-latm" : lower;
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** 1 audio, 2 video, 3 text, 4 image, -1 unknown. */
    public static int getTrackType(String mimeType) {
        if (isAudio(mimeType)) {
            return 1;
        }
        if (isVideo(mimeType)) {
            return 2;
        }
        // Only a text/ prefix counts as text here; Media3 also maps some application/ types to
        // text or metadata, which give -1 here.
        if (mimeType != null && mimeType.startsWith("text/")) {
            return 3;
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            return 4;
        }
        return -1;
    }
}

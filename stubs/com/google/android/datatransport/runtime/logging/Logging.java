// Stand-in for Firebase datatransport Logging (Google Maven AAR, not served here).
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    public static String getTag(String tag) {
        // Unlike the library, which shortens tags below API 26, this stub never cuts the tag.
        return "TRuntime." + tag;
    }

    public static void d(String tag, String format, Object arg) {
        String logTag = getTag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void e(String tag, String message, Throwable error) {
        String logTag = getTag(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error);
        }
    }
}

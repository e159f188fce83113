/*
 * Immutable record of one picked item: display name, MIME type, content Uri, byte length and an
 * extras map, all stored by reference without checks.
 */
package app.plugin;

import android.net.Uri;

import java.util.HashMap;

public final class PickResult {
    public final String displayName;
    public final String mimeType;
    public final HashMap extras;
    public final Uri uri;
    public final long length;

    public PickResult(String displayName, String mimeType, Uri uri, long length, HashMap extras) {
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.uri = uri;
        this.length = length;
        this.extras = extras;
    }
}

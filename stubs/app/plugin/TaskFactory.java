// Stand-in for the file_picker Flutter plugin's FileUtils (pub.dev, not served here): the saved file's uri.
package app.plugin;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class TaskFactory {
    /** A file uri stays as it is; a document uri resolves to the file name in the app's files, as the picker names it. */
    public static Uri resolveOutputUri(Context context, Uri uri, String fileName, String extension) {
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        String name = extension == null || extension.isEmpty() || fileName.endsWith("." + extension)
                ? fileName : fileName + "." + extension;
        return Uri.fromFile(new File(context.getFilesDir(), name));
    }
}

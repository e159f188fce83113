// Stand-in for the file_picker Flutter plugin's FilePickerDelegate (pub.dev, not served here): the save-file state and its reply.
package app.plugin;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

public class FilePickerDelegate {
    public final Activity activity;
    public MethodChannel.Result result;
    public byte[] bytes;
    public String fileName;
    public String extension;

    public FilePickerDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onFileSaved(String path) {
        MethodChannel.Result pending = result;
        result = null;
        if (pending != null) {
            pending.success(path);
        }
    }

    public void onFileError(String code, String message) {
        MethodChannel.Result pending = result;
        result = null;
        if (pending != null) {
            pending.error(code, message, null);
        }
    }
}

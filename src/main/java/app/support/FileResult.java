/*
 * Pairs a file with the result sink that should receive its outcome. As the transformer's
 * listener it answers with the file's path when the export completes, or with an error.
 */
package app.support;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.Transformer;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public final class FileResult implements Transformer.Listener {
    public final File file;
    public final MethodChannel.Result result;

    public FileResult(MethodChannel.Result result, File file) {
        this.result = result;
        this.file = file;
    }

    // The export's end answers the Dart call: the output path, or a compression error.
    @Override
    public final void onCompleted(Composition composition, String outputPath) {
        result.success(file.getPath());
    }

    @Override
    public final void onError(Composition composition, Exception error) {
        result.error("compression", error.getMessage(), null);
    }
}

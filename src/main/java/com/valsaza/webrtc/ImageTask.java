/*
 * The media plugin's executor task for `compress` with kind image and for `thumbnail`. It runs the
 * blocking work on the plugin's single background thread and answers the Dart call on the main
 * thread: the path (null when the photo format is left as it is), or a `compression` error.
 */
package com.valsaza.webrtc;

import app.support.MediaCompressionPlugin;
import app.support.ScanErrorReporter;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ImageTask implements Runnable {
    public final MethodCall call;
    public final MediaCompressionPlugin plugin;
    public final String source;
    public final String directory;
    public final MethodChannel.Result result;

    public ImageTask(MethodCall call, MediaCompressionPlugin plugin, String source, String directory, MethodChannel.Result result) {
        this.call = call;
        this.plugin = plugin;
        this.source = source;
        this.directory = directory;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            String path;
            if ("thumbnail".equals(call.method)) {
                // The fraction of the duration; MediaCompressionPlugin.extractThumbnail clamps it.
                Object position = call.argument("position");
                path = MediaCompressionPlugin.extractThumbnail(source,
                        position instanceof Number ? ((Number) position).doubleValue() : 0.0d, directory);
            } else {
                path = MediaCompressionPlugin.compressImage(source, directory);
            }
            plugin.mainHandler.post(() -> result.success(path));
        } catch (Exception e) {
            plugin.mainHandler.post(new ScanErrorReporter(result, e));
        }
    }
}

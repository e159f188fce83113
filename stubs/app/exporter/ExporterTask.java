// Stand-in for the WebRTC plugin's reply lambda (renamed; not served here): answers the Dart call with success.
package app.exporter;

import io.flutter.plugin.common.MethodChannel;

public final class ExporterTask implements Runnable {
    public final MethodChannel.Result result;
    public final int kind;

    public ExporterTask(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}

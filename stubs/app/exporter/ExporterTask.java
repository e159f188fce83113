// Stand-in for the WebRTC plugin's reply lambda (renamed; not served here): answers the Dart call with success.
package app.exporter;

import app.media.dispatch.MethodResultSink;

public final class ExporterTask implements Runnable {
    public final MethodResultSink result;
    public final int kind;

    public ExporterTask(MethodResultSink result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}

// Stand-in for the WebRTC plugin's method-call delegate (renamed; not served here).
package app.exporter;

import android.os.Handler;

public final class ExporterDelegate {
    public final Handler handler;

    public ExporterDelegate(Handler handler) {
        this.handler = handler;
    }
}

// Stand-in for a Media3 Transformer export-step request (renamed); app.transform's ExportRequest is this class.
package transform;

import app.dispatch.ExportHolder;
import config.EncoderNames;

public final class ExportRequest {
    public final ExportHolder holder;
    public final EncoderNames names;

    public ExportRequest(ExportHolder holder, EncoderNames names) {
        this.holder = holder;
        this.names = names;
    }

    /** TaskRunnable.kt's name for names. */
    public EncoderNames getLabels() {
        return names;
    }
}

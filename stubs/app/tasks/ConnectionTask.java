// Stand-in for Media3 Transformer's export-error listener event (renamed; Google Maven, not served here).
package app.tasks;

import app.transform.TransformerError;

public final class ConnectionTask {
    public final Object transformer;
    public final Object result;
    public final TransformerError error;

    public ConnectionTask(Object transformer, Object result, TransformerError error) {
        this.transformer = transformer;
        this.result = result;
        this.error = error;
    }
}

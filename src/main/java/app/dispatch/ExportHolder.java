/*
 * Holds the transformer an export request belongs to (DispatchTask opcode 11; media TaskRunnable kind
 * 3 reads it as transformer). FirebaseMessaging.k carries this type too and is never set.
 */
package app.dispatch;

public final class ExportHolder {
    public final Object value;

    public ExportHolder(Object value) {
        this.value = value;
    }

    /** The media TaskRunnable's name for value. */
    public Object getTransformer() {
        return value;
    }
}

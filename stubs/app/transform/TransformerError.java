// Stand-in for Media3 ExportException (renamed; Google Maven, not served here).
package app.transform;

public final class TransformerError extends Exception {
    public final int errorCode;

    public TransformerError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}

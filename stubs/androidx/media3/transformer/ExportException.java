// Stand-in for Media3 ExportException (androidx.media3.transformer): message, cause, error code.
package androidx.media3.transformer;

public final class ExportException extends Exception {
    public final int errorCode;
    public final int extra;

    public ExportException(String message, Throwable cause, int errorCode, int extra) {
        super(message, cause);
        this.errorCode = errorCode;
        this.extra = extra;
    }

    // An asset-loader failure with the given error code.
    public static ExportException createForAssetLoader(Throwable cause, int errorCode) {
        return new ExportException("Asset loader error", cause, errorCode, 0);
    }
}

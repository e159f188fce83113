// Stand-in for Media3 Transformer ExportException (obfuscated): message, cause, error code.
package K1;

public final class W_2 extends Exception {
    public final int errorCode;
    public final int extra;

    public W_2(String message, Throwable cause, int errorCode, int extra) {
        super(message, cause);
        this.errorCode = errorCode;
        this.extra = extra;
    }

    // An asset-loader failure with the given error code.
    public static W_2 a(Throwable cause, int errorCode) {
        return new W_2("Asset loader error", cause, errorCode, 0);
    }
}

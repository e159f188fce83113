/*
 * A Runnable that reports an exception to a method result sink as an error. Its mode is fixed by
 * which constructor is used, because the argument order decides it. Mode 0 sends the exception
 * message under the "compression" code. Mode 1 maps known scanner exception types to scanner error
 * codes with fixed messages.
 */
package app.support;

import io.flutter.plugin.common.MethodChannel;

import scanner.NoCameraException;

public final class ScanErrorReporter implements Runnable {
    // 0 reports a compression failure, 1 a scanner failure.
    public final int mode;
    public final MethodChannel.Result result;
    public final Exception exception;

    public ScanErrorReporter(MethodChannel.Result result, Exception exception) {
        this.mode = 0;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The message may be null and is passed on as is.
                this.result.error("compression", this.exception.getMessage(), null);
                return;
            default:
                Exception error = this.exception;
                // The first matching type wins. Any other exception gets the generic code, and so
                // does a null one, since instanceof fails on null.
                if (error instanceof scanner.ScannerAlreadyStartedException) {
                    this.result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                } else if (error instanceof scanner.CameraOpenException) {
                    this.result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (error instanceof NoCameraException) {
                    this.result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    this.result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
        }
    }

    public ScanErrorReporter(Exception exception, MethodChannel.Result result) {
        this.mode = 1;
        this.exception = exception;
        this.result = result;
    }
}

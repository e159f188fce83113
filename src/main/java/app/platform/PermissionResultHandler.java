/*
 * Turns the error code of a camera permission request into an answer on the pending result: a null
 * code means granted, a denial answers false, and a pending request or any other code answers with
 * an error.
 */
package app.platform;

import io.flutter.plugin.common.MethodChannel;

/** Resolves the pending result from the error code of a camera permission request. */
public final class PermissionResultHandler {
    /**
     * Must be assigned before reportPermissionResult runs, since that method uses it without a
     * null check.
     */
    public MethodChannel.Result result;

    public void reportPermissionResult(String errorCode) {
        MethodChannel.Result result = this.result;
        if (errorCode == null) {
            result.success(true);
            return;
        }

        switch (errorCode) {
            case "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED":
                result.success(false);
                break;
            // Only one permission request can run at a time, so a second one is reported as an
            // error rather than as a denial.
            case "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING":
                result.error(
                        "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                        "Another request is ongoing and multiple requests cannot be handled at once.",
                        null
                );
                break;
            default:
                result.error(
                        "MOBILE_SCANNER_GENERIC_ERROR",
                        "An unknown error occurred.",
                        null
                );
                break;
        }
    }
}

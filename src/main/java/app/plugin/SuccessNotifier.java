/*
 * Runnable that passes a boolean fixed at construction to the owner's result; the result is read
 * only when run, and if it is null the run does nothing.
 */
package app.plugin;

import io.flutter.plugin.common.MethodChannel;

public final class SuccessNotifier implements Runnable {
    public final FilePickerDelegate owner;

    public SuccessNotifier(FilePickerDelegate filePickerDelegate, boolean success) {
        this.owner = filePickerDelegate;
        this.success = success;
    }

    @Override
    public final void run() {
        MethodChannel.Result result = this.owner.result;
        if (result != null) {
            result.success(this.success);
        }
    }

    public final boolean success;
}

// Stand-in for androidx.core's font-request failure lambda (renamed; Google Maven, not served here).
package dispatch;

import support.SharedHolder;

public final class FailureRunnable implements Runnable {
    public final SharedHolder holder;
    public final int reason;

    public FailureRunnable(SharedHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        holder.onTypefaceRequestFailed(reason);
    }
}

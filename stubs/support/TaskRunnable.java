// Stand-in for androidx.core's font-request delivery lambda (renamed; Google Maven, not served here).
package support;

import android.graphics.Typeface;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final SharedHolder holder;
    public final Typeface typeface;

    public TaskRunnable(int kind, SharedHolder holder, Typeface typeface) {
        this.kind = kind;
        this.holder = holder;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        holder.onTypefaceRetrieved(typeface);
    }
}

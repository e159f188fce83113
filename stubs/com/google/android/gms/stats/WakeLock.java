// Stand-in for play-services-basement WakeLock (Google Maven AAR, not served here).
package com.google.android.gms.stats;

import android.os.PowerManager;

// A counted wrapper around a platform wake lock: c is the acquire count.
public class WakeLock {
    public final Object a = new Object();
    public final String j;
    public final PowerManager.WakeLock f;
    public int c;
    public long k;

    public WakeLock(PowerManager.WakeLock lock, String tag) {
        this.f = lock;
        this.j = tag;
    }

    public boolean isHeld() {
        synchronized (a) {
            return c > 0;
        }
    }

    // Forgets the pending timeout.
    public void d() {
        k = 0L;
    }

    // Releases one acquisition and the platform lock with the last one.
    public void release() {
        synchronized (a) {
            if (c > 0 && --c == 0 && f.isHeld()) {
                f.release();
            }
        }
    }
}

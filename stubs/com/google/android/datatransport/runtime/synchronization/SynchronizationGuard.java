// Stand-in for Firebase datatransport SynchronizationGuard (Google Maven AAR, not served here).
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}

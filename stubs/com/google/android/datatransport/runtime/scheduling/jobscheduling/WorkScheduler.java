// Stand-in for Firebase datatransport WorkScheduler (Google Maven AAR, not served here): schedules an upload for a transport context.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attemptNumber, boolean force);
}

// Stand-in for Firebase datatransport Uploader (Google Maven AAR, not served here): holds the event store.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public class Uploader {
    public final SQLiteEventStore eventStore;

    public Uploader(SQLiteEventStore eventStore) {
        this.eventStore = eventStore;
    }
}

// Stand-in for Firebase datatransport EventStoreConfig (Google Maven AAR, not served here).
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreConfig {
    /** Event time to live in ms. */
    public final long eventCleanUpAge;

    public EventStoreConfig(long eventCleanUpAge) {
        this.eventCleanUpAge = eventCleanUpAge;
    }
}

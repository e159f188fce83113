// Stand-in for Firebase datatransport TransportContext (Google Maven AAR, not served here): backend name, priority, extras.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public TransportContext(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}

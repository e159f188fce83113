// Stand-in for Firebase datatransport ClientMetrics (Google Maven AAR, not served here): window, dropped counts per log source, storage, namespace.
package com.google.android.datatransport.runtime.firebase.transport;

import java.util.List;

public final class ClientMetrics {
    public final Object window;
    public final List<Object> logSourceMetrics;
    public final Object globalMetrics;
    public final String appNamespace;

    @SuppressWarnings("unchecked")
    public ClientMetrics(I3.w_2 builder) {
        this.window = builder.W;
        this.logSourceMetrics = (List<Object>) builder.X;
        this.globalMetrics = builder.Y;
        this.appNamespace = (String) builder.V;
    }
}

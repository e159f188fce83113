// Stand-in for transport-backend-cct's CctBackendFactory (Google Maven, not served here).
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}

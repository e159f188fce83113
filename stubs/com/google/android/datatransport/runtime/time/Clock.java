// Stand-in for Firebase datatransport Clock (Google Maven AAR, not served here).
package com.google.android.datatransport.runtime.time;

public interface Clock {
    long getTime();
}

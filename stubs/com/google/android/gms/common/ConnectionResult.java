// Stand-in for play-services ConnectionResult (Google Maven AAR, not served here).
package com.google.android.gms.common;

public class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}

// Stand-in for GMS tasks OnFailureListener (Google Maven AAR, not served here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

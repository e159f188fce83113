// Stand-in for GMS tasks OnCanceledListener (Google Maven AAR, not served here).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}

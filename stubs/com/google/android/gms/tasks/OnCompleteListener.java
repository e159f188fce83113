// Stand-in for GMS tasks OnCompleteListener (Google Maven AAR, not served here).
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}

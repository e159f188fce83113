// Stand-in for GMS tasks OnSuccessListener (Google Maven AAR, not served here).
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}

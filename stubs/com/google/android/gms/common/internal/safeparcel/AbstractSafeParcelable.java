// Stand-in for play-services-basement AbstractSafeParcelable (Google Maven AAR, not served here).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}

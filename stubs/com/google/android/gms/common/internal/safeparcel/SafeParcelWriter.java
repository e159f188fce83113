// Stand-in for play-services-basement SafeParcelWriter (Google Maven AAR, not served here).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {
    // Writes a long-form header (id | 0xFFFF0000, then a size placeholder) and returns where the body starts.
    public static int i(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Fills in the size of the body that began at start.
    public static void j(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    // A null value writes nothing, so the reader leaves the field at its default.
    public static void d(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = i(id, parcel);
        value.writeToParcel(parcel, flags);
        j(start, parcel);
    }
}

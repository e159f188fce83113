/*
 * One creator serves two Parcelable types, chosen by kind: 0 rebuilds an IntentParcel from
 * numbered fields, and any other value rebuilds a MessengerParcel from a single strong binder.
 * IntentParcel.CREATOR uses kind 0 and MessengerParcel.CREATOR uses kind 1, and newArray picks the
 * array type by the same rule.
 */
package app.parcel;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    // 0 creates IntentParcel, anything else MessengerParcel
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                int end = SafeParcelReader.p(parcel);
                // Stays null if field 1 never appears, which gives an IntentParcel with a null
                // intent.
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    // Casting to char keeps only the low 16 bits of the header for the
                    // field-number test.
                    int header = parcel.readInt();
                    // Field 1 holds the intent; any other field is skipped
                    if (((char) header) != 1) {
                        SafeParcelReader.o(header, parcel);
                    } else {
                        intent = (Intent) SafeParcelReader.c(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.h(end, parcel);
                return new IntentParcel(intent);
            default:
                IBinder binder = parcel.readStrongBinder();
                return new MessengerParcel(binder);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new IntentParcel[size];
            default:
                return new MessengerParcel[size];
        }
    }
}

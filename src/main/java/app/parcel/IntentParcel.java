/*
 * Writes the Intent as field 1 between calls to SafeParcelWriter.i and SafeParcelWriter.j, passing
 * the value from the first call to the second; ParcelCreator kind 0 reads field 1 back into a new IntentParcel.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntentParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentParcel> CREATOR = new ParcelCreator(0);
    public final Intent intent;

    public IntentParcel(Intent intent) {
        this.intent = intent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.i(20293, parcel);
        SafeParcelWriter.d(parcel, 1, this.intent, flags);
        SafeParcelWriter.j(header, parcel);
    }
}

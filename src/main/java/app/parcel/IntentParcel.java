/*
 * Writes the Intent as field 1 between calls to I_2.i and I_2.j, passing the value from the first
 * call to the second; ParcelCreator kind 0 reads field 1 back into a new IntentParcel.
 */
package app.parcel;

import V2.I_2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcel extends H2.a_2 {
    public static final Parcelable.Creator<IntentParcel> CREATOR = new ParcelCreator(0);
    public final Intent intent;

    public IntentParcel(Intent intent) {
        this.intent = intent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = I_2.i(20293, parcel);
        I_2.d(parcel, 1, this.intent, flags);
        I_2.j(header, parcel);
    }
}

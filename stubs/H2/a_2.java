// Stand-in for play-services-basement AbstractSafeParcelable (renamed; Google Maven AAR, not served here).
package H2;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}

// Stand-in for androidx.core LocaleListCompat's platform wrapper (Google Maven AAR, not served here).
package androidx.core.os;

import android.os.LocaleList;

public final class LocaleListPlatformWrapper {
    public final LocaleList mLocaleList;

    public LocaleListPlatformWrapper(LocaleList localeList) {
        this.mLocaleList = localeList;
    }
}

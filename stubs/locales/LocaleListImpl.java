// Stand-in for androidx.core LocaleListCompat's platform wrapper (renamed).
package locales;

import android.os.LocaleList;

public final class LocaleListImpl {
    public final LocaleList locales;

    public LocaleListImpl(LocaleList locales) {
        this.locales = locales;
    }
}

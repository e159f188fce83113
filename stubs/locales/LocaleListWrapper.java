// Stand-in for androidx.core LocaleListCompat (renamed).
package locales;

public final class LocaleListWrapper {
    public final LocaleListImpl impl;

    public LocaleListWrapper(LocaleListImpl impl) {
        this.impl = impl;
    }
}

// Stand-in for androidx.core LocaleListCompat (Google Maven AAR, not served here).
package androidx.core.os;

public final class LocaleListCompat {
    public final LocaleListPlatformWrapper mImpl;

    public LocaleListCompat(LocaleListPlatformWrapper impl) {
        this.mImpl = impl;
    }
}

// Stand-in for androidx.core TypefaceCompat (Google Maven AAR, not served here): holds the platform implementation.
package androidx.core.graphics;

public final class TypefaceCompat {
    public static final TypefaceCompatApi29Impl sTypefaceCompatImpl = new TypefaceCompatApi29Impl();

    private TypefaceCompat() {}
}

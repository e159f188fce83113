// Stand-in for androidx.core TypefaceCompat (obfuscated): holds the platform implementation.
package k0;

public final class c_2 {
    public static final V2.M5 a = new V2.M5();

    private c_2() {}
}

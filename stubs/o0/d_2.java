// Stand-in for androidx.emoji2's trace-init holder (obfuscated).
package o0;

public final class d_2 {
    public static int a;

    private d_2() {}
}

// Stand-in for Firebase datatransport LogEventDropped.Reason (renamed; Google Maven AAR, not served here).
package s2;

public enum c_2 {
    MESSAGE_TOO_OLD(1);

    public final int a;

    c_2(int number) {
        this.a = number;
    }
}

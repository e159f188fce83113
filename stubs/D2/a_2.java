// Stand-in for play-services ConnectionResult (renamed; Google Maven AAR, not served here).
package D2;

public class a_2 {
    public final int a;

    public a_2(int statusCode) {
        this.a = statusCode;
    }
}

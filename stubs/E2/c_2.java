// Stand-in for play-services Api.Client (renamed; Google Maven AAR, not served here).
package E2;

public class c_2 {
    public boolean a;
    public String b;

    // disconnect with a reason
    public void d(String reason) {
        a = false;
        b = reason;
    }
}

// Stand-in for Media3 ProgressiveMediaPeriod (renamed; Google Maven AAR, not served here).
package X0;

public class U_2 implements Z0.j_2 {
    public b0_2[] o0 = new b0_2[0];
    // Holder whose W is the extractor and X its output.
    public final C2.f g0 = new C2.f(null, null, null);
}

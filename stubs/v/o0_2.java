// Stand-in for a camera2-pipe holder with a clearable reference j (Google Maven AAR, not served here).
package v;

public class o0_2 {
    public Object j;
}

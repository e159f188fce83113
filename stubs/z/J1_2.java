// Stand-in for a camera2-pipe job owner holding its job b (renamed; Google Maven AAR, not served here).
package z;

public class J1_2 implements C0_2 {
    public final o5.l0 b;

    public J1_2(o5.l0 job) {
        this.b = job;
    }
}

// Stand-in for a camera2-pipe camera state owner (Google Maven AAR, not served here).
package z;

public class G1_2 {
    public final A.a_2 e;

    public G1_2(A.a_2 state) {
        this.e = state;
    }
}

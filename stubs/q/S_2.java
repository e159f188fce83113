// Stand-in for camera2-pipe ZslControl (Google Maven AAR, not served here): holds the ZSL frame ring.
package q;

public class S_2 {
    public final C2.f c;

    public S_2(C2.f ring) {
        this.c = ring;
    }
}

// Stand-in for a camera2-pipe job owner (Google Maven AAR, not served here).
package z;

public interface C0_2 {
}

// Stand-in for a camera2-pipe job owner (renamed; Google Maven AAR, not served here).
package z;

public interface C0_2 {
}

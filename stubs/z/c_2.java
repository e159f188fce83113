// Stand-in for a camera2-pipe active camera (Google Maven AAR, not served here).
package z;

public class c_2 {
}

// Stand-in for CameraX CameraInfoInternal (renamed; Google Maven AAR, not served here).
package L;

public class C_2 {
}

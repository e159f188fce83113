// Stand-in for CameraX CameraControl (renamed; Google Maven AAR, not served here).
package L;

public interface B_2 {
}

// Stand-in for the CameraX ring buffer's on-remove callback (Google Maven AAR, not served here); its presence makes evicted frames close.
package Z;

public final class c_2 {
}

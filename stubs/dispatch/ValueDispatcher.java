// Stand-in for a renamed CameraX callback holder type (androidx.camera, Google Maven, not served here).
package dispatch;

public interface ValueDispatcher {
}

// Stand-in for a CameraX state observer (renamed): an androidx.lifecycle Observer.
package camera;

public interface LiveDataObserver extends androidx.lifecycle.Observer {
}

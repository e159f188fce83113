// Stand-in for CameraX CameraRepository (renamed): the cameras still releasing and the deinit completer.
package camera;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

public class CameraPool {
    public final Object lock = new Object();
    public final Set<CameraHandle> releasingCameras = new HashSet<>();
    public tasks.TaskCompletion deinitCompleter;
    public Future<Object> deinitFuture;
}

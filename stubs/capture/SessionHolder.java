// Stand-in for the CameraX camera2 adapter's session parts (renamed).
package capture;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import mediautil.FlowController;

public class SessionHolder {
    public final FlowController flowController;
    public final HandlerThread handlerThread;
    public final Executor executor;

    public SessionHolder(FlowController flowController, HandlerThread handlerThread, Executor executor) {
        this.flowController = flowController;
        this.handlerThread = handlerThread;
        this.executor = executor;
    }
}

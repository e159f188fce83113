// Stand-in for CameraX's sequential executor (renamed), forwarding to Guava's over the delegate.
package capture;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;
    private final Executor sequential;

    public SerialExecutor(ExecutorService delegate) {
        this.delegate = delegate;
        this.sequential = MoreExecutors.newSequentialExecutor(delegate);
    }

    @Override
    public void execute(Runnable command) {
        sequential.execute(command);
    }
}

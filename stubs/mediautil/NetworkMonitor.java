// Stand-in for Media3 NetworkTypeObserver (renamed): watches connectivity, keeps the type, tells its listeners.
package mediautil;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.dispatch.DispatchTask;
import app.dispatch.TaskRunnable;

public class NetworkMonitor implements O0.q_2.TypeSource {
    public final Executor executor;
    public final CopyOnWriteArrayList<O0.q_2> listeners = new CopyOnWriteArrayList<>();
    private int networkType;

    // Registers the connectivity receiver on the executor (DispatchTask opcode 20).
    public NetworkMonitor(Context context, Executor executor) {
        this.executor = executor;
        executor.execute(new DispatchTask(20, this, context));
    }

    @Override
    public synchronized int b() {
        return networkType;
    }

    // A changed type is stored and each live listener is told on the executor (TaskRunnable id 17).
    public void updateNetworkType(int type) {
        synchronized (this) {
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        for (O0.q_2 holder : listeners) {
            if (holder.a.get() == null) {
                listeners.remove(holder);
            } else {
                executor.execute(new TaskRunnable(17, holder));
            }
        }
    }
}

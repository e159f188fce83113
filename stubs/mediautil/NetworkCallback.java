// Stand-in for Media3 NetworkTypeObserver's receiver (renamed): each connectivity change re-reads the type on the executor.
package mediautil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.DispatchTask;

public class NetworkCallback extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.executor.execute(new DispatchTask(21, this, context));
    }
}

// Stand-in for a kotlinx.coroutines standalone Job (renamed), forwarding to the kotlinx Job.
package coroutines;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public class StandaloneHandle implements Handle {
    public final Job job;

    public StandaloneHandle(Job job) {
        this.job = job;
    }

    @Override
    public void cancel(Object cause) {
        job.cancel((CancellationException) cause);
    }
}

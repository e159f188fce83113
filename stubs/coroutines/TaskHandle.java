// Stand-in for a kotlinx.coroutines job handle (renamed); a served Job.
package coroutines;

import kotlinx.coroutines.Job;

public interface TaskHandle extends Job {
}

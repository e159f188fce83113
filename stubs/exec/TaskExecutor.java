// Stand-in for the executor androidx.core font requests deliver on (renamed; Google Maven, not served here).
package exec;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}

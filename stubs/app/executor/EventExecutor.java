// Stand-in for the data-transport runtime's scheduling executor (renamed; Google Maven, not served here).
package app.executor;

import java.util.concurrent.Executor;

public interface EventExecutor extends Executor {
}

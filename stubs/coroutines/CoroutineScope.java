// Stand-in for kotlinx.coroutines.CoroutineScope under a renamed name (kotlinx-coroutines-core, served).
package coroutines;

public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}

// Stand-in for kotlinx.coroutines Deferred as CameraX returns it (renamed); a served Deferred.
package coroutines;

import kotlinx.coroutines.Deferred;

public interface PendingResult extends Deferred<Object> {
}

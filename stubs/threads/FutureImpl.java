// Stand-in for firebase-common's delegating future (renamed); a CompletableFuture.
package threads;

import java.util.concurrent.CompletableFuture;

public class FutureImpl extends CompletableFuture implements concurrent.Completer {
}

// Stand-in for a library ListenableFuture implementation (renamed); a plain JDK CompletableFuture serves.
package l3;

import java.util.concurrent.CompletableFuture;

public class s_2<V> extends CompletableFuture<V> {
}

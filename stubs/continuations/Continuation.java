// Stand-in for kotlin.coroutines.Continuation under a renamed name (kotlin-stdlib, served).
package continuations;

public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}

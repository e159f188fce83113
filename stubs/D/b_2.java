// Stand-in for a library object whose suspend work runs blocking.
package D;

import kotlin.coroutines.Continuation;

public interface b_2 {
    // A suspend function as seen from Java: returns the result or COROUTINE_SUSPENDED.
    Object a(Continuation<Object> continuation);
}

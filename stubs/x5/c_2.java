// Stand-in for kotlinx.coroutines MutexImpl under an obfuscated name; forwards to the served Mutex.
package x5;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public class c_2 {
    public final Mutex a = MutexKt.Mutex(false);

    // unlock
    public void e(Object owner) {
        a.unlock(owner);
    }
}

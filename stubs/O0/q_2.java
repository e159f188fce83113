// Stand-in for a Media3 NetworkTypeObserver listener registration: weak listener and the observer.
package O0;

import java.lang.ref.WeakReference;

public final class q_2 {
    public interface TypeSource {
        int b();
    }

    public final WeakReference<Object> a;
    public final TypeSource c;

    public q_2(Object listener, TypeSource c) {
        this.a = new WeakReference<>(listener);
        this.c = c;
    }
}

// Stand-in for a kotlinx.coroutines Job handle (renamed).
package coroutines;

public interface Handle {
    void cancel(Object cause);
}

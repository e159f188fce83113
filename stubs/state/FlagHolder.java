// Stand-in for a renamed library executor marker (Firebase/ML Kit): a per-thread flag set while its tasks run.
package state;

public class FlagHolder {
    public final ThreadLocal flag = new ThreadLocal();
}

// Stand-in for kotlinx.coroutines.sync's "no owner" lock marker (renamed; internal to kotlinx).
package locks;

public final class LockMarkers {
    public static final Object NONE = new Object() {
        @Override
        public String toString() {
            return "NO_OWNER";
        }
    };

    private LockMarkers() {
    }
}

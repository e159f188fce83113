// Stand-in for Media3's background-initialisation condition (renamed): start() opens it.
package mediautil;

import android.os.ConditionVariable;

public class Startable {
    public final ConditionVariable condition = new ConditionVariable();

    public void start() {
        condition.open();
    }
}

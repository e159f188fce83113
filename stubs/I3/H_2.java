// Stand-in for Firebase Messaging WithinAppServiceConnection.BindRequest (obfuscated): the intent and its completion.
package I3;

import android.content.Intent;

public final class H_2 {
    public interface Completion {
        void d(Object result);
    }

    public final Intent a;
    public final Completion b;

    public H_2(Intent a, Completion b) {
        this.a = a;
        this.b = b;
    }
}

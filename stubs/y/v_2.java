// Stand-in for a Dagger/Hilt application-context module (obfuscated).
package y;

import android.content.Context;

public final class v_2 {
    public final Context a;

    public v_2(Context a) {
        this.a = a;
    }
}

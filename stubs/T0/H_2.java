// Stand-in for Media3 ExoPlayer's analytics collector (renamed; Google Maven, not served here).
package T0;

import app.dispatch.SessionState;

public final class H_2 {
    public final Settings settings = new Settings();

    /** The period-queue tracker and the player it follows. */
    public static final class Settings {
        public SessionState sessionState;
        public Object config;
    }
}

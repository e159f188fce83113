// Stand-in for Media3's media-source event dispatcher entry (renamed; Google Maven, not served here).
package app.player;

import app.periods.MediaPeriodId;
import app.periods.StreamCallback;

public final class SessionManagerHolder {
    public final Parent parent;

    public SessionManagerHolder(Parent parent) {
        this.parent = parent;
    }

    public static final class Parent {
        public final Listener listener;

        public Parent(Listener listener) {
            this.listener = listener;
        }
    }

    public interface Listener {
        void onStreamEvent(Integer windowIndex, MediaPeriodId periodId, StreamCallback event);
    }
}

// Stand-in for Media3 ExoPlayer's media-period queue tracker (renamed; Google Maven, not served here).
package app.dispatch;

import app.periods.MediaPeriodId;
import app.player.PlayerEngine;
import app.render.AllocatorConfig;

import com.google.common.collect.ImmutableList;

public final class SessionState {
    public Object queue;
    public Object front;
    public Object target;
    public Object current;
    public Object allocatorConfig;
    /** The player state the tracker last saw. */
    public Object state;

    /** The period the player is in, when the queue holds it. */
    public static MediaPeriodId resolveCurrent(Object player, ImmutableList queue, MediaPeriodId front,
            AllocatorConfig allocatorConfig) {
        Object playing = player instanceof PlayerEngine ? ((PlayerEngine) player).currentState() : null;
        if (queue != null && playing instanceof MediaPeriodId && queue.contains(playing)) {
            return (MediaPeriodId) playing;
        }
        return queue != null && queue.isEmpty() ? null : front;
    }

    public void update(Object state) {
        this.state = state;
    }
}

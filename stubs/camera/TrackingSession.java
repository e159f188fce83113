// Stand-in for a CameraX tracking session (renamed): holds its tracker.
package camera;

import tracking.Tracker;

public class TrackingSession {
    public final Tracker tracker;

    public TrackingSession(Tracker tracker) {
        this.tracker = tracker;
    }
}

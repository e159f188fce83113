// Stand-in for a Media3 player-side owner (renamed): its listener set, last audio-session value and engine holder.
package owner;

import mediautil.CallbackQueue;
import playback.EngineHolder;

public class Owner {
    public final CallbackQueue callbackQueue = new CallbackQueue();
    // The audio-session id last sent; a player starts unset (0).
    public Object lastValue = 0;
    public EngineHolder engineHolder;
}

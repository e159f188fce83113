// Stand-in for a Media3 player-side owner (renamed): its listener set, last audio-session value and engine holder.
// The same object is B.o_2 to dispatch TaskRunnable 25 (Y = id made in the background, V = the player's handler).
package owner;

import mediautil.CallbackQueue;
import playback.EngineHolder;

public class Owner extends B.o_2 {
    public final CallbackQueue callbackQueue = new CallbackQueue();
    // The audio-session id last sent; a player starts unset (0).
    public Object lastValue = 0;
    public EngineHolder engineHolder;
}

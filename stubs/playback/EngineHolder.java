// Stand-in for a Media3 player holder (renamed).
package playback;

public class EngineHolder {
    public final PlaybackEngine player;

    public EngineHolder(PlaybackEngine player) {
        this.player = player;
    }
}

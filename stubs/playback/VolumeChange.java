// Stand-in for Media3's audio-session-id event (renamed), sent as event 21.
package playback;

public class VolumeChange {
    public final int audioSessionId;

    public VolumeChange(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }
}

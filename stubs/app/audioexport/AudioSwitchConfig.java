// Stand-in for the WebRTC plugin's audio-switch configuration (renamed; not served here).
package app.audioexport;

public final class AudioSwitchConfig {
    public final boolean a;

    public AudioSwitchConfig(boolean a) {
        this.a = a;
    }
}

// Stand-in for the WebRTC plugin's audio-switch configuration (renamed; not served here).
package T;

public final class b_2 {
    public final boolean a;

    public b_2(boolean a) {
        this.a = a;
    }
}

// Stand-in for Media3 ExoPlaybackException (obfuscated).
package T0;

public class f extends Exception {
    public f(String message, Throwable cause) {
        super(message, cause);
    }
}

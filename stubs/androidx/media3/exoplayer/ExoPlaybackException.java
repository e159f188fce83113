// Stand-in for Media3 ExoPlaybackException (androidx.media3.exoplayer).
package androidx.media3.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for Media3 VideoFrameProcessingException (renamed).
package mediautil;

public class ErrorInfo extends Exception {
    public final long presentationTimeUs;

    public ErrorInfo(Throwable cause, long presentationTimeUs) {
        super(cause);
        this.presentationTimeUs = presentationTimeUs;
    }
}

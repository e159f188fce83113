// Stand-in for Media3 VideoFrameProcessingException.from (renamed): wraps an error with its presentation time.
package media;

import mediautil.ErrorInfo;

public final class Timestamps {
    public static ErrorInfo wrap(long presentationTimeUs, Exception error) {
        return error instanceof ErrorInfo ? (ErrorInfo) error : new ErrorInfo(error, presentationTimeUs);
    }
}

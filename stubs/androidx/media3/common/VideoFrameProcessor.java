// Stand-in for Media3 VideoFrameProcessor (androidx.media3.common): its Factory.
package androidx.media3.common;

public interface VideoFrameProcessor {
    interface Factory {
    }
}

// Stand-in for Media3 VideoFrameProcessor.Factory (androidx.media3, renamed).
package D2;

public interface g_2 {
}

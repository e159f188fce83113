// Stand-in for Media3 VideoFrameProcessingTaskExecutor (androidx.media3.effect).
package androidx.media3.effect;

public interface VideoFrameProcessingTaskExecutor {
    void d(S0.A_2 task, boolean flushing);
}

// Stand-in for Media3 VideoFrameProcessingTaskExecutor (obfuscated).
package S0;

public interface p0_2 {
    void d(A_2 task, boolean flushing);
}

// Stand-in for a Media3 effect pipeline stage (renamed): its listener.
package pipeline;

public class FailureSink {
    public final PipelineListener listener;

    public FailureSink(PipelineListener listener) {
        this.listener = listener;
    }
}

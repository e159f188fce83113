// Stand-in for a Media3 codec runner (renamed): its listener.
package pipeline;

public class CodecRunner {
    public final PipelineListener listener;

    public CodecRunner(PipelineListener listener) {
        this.listener = listener;
    }
}

// Stand-in for a Media3 pipeline output channel (renamed): its listener.
package pipeline;

public class ChannelHolder {
    public final PipelineListener listener;

    public ChannelHolder(PipelineListener listener) {
        this.listener = listener;
    }
}

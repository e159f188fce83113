// Stand-in for a Media3 effect/codec pipeline listener (renamed).
package pipeline;

public interface PipelineListener {
    void onError(Object error);

    void onOutput(Object output);
}

// Stand-in for the file_picker plugin's pending pick (renamed; pub.dev, not served here): the reply it answers.
package pending;

public class PendingResult {
    public final results.MethodResultSink sink;

    public PendingResult(results.MethodResultSink sink) {
        this.sink = sink;
    }
}

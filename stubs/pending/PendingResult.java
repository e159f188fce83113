// Stand-in for the file_picker plugin's pending pick (renamed; pub.dev, not served here): the reply it answers.
package pending;

import io.flutter.plugin.common.MethodChannel;

public class PendingResult {
    public final MethodChannel.Result sink;

    public PendingResult(MethodChannel.Result sink) {
        this.sink = sink;
    }
}

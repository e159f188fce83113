// Stand-in for a Flutter plugin's event stream state (not served here): the attached EventSink and the last value.
package channels;

import io.flutter.plugin.common.EventChannel;

public class EventStreamState {
    public EventChannel.EventSink eventSink;
    public Object lastValue;
}

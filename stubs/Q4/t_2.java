// Stand-in for a Flutter plugin's event stream state (obfuscated): the attached EventSink and the last value.
package Q4;

import io.flutter.plugin.common.EventChannel;

public class t_2 {
    public EventChannel.EventSink Y;
    public Object c0;
}

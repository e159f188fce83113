// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common, renamed).
package J4;

public class q_2 {
    public final f messenger;
    public final String name;

    public q_2(f messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** setMethodCallHandler: null unregisters. */
    public void b(o_2 handler) {
        messenger.setMessageHandler(name, handler);
    }
}

// Stand-in for an API helper class: the no-op called before a notification channel is created.
package channels;

public final class ChannelSupport {
    public static void prepare() {
    }
}

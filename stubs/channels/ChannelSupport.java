// Stand-in for an R8 API-outline class (renamed): the no-op called before a notification channel is created.
package channels;

public final class ChannelSupport {
    public static void prepare() {
    }
}

/*
 * Settings shared by the bridge's extra channel (the ongoing-call channel): no launcher badge.
 */
package app.channels;

import android.app.NotificationChannel;

public final class ChannelDefaults {
    public static void configure(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}

/*
 * Channel setting shared by notification channels whose notifications carry no sound of their own:
 * the wake alarm plays its ringtone through WakeAlarmService's looping player, so the channel stays
 * silent and the alarm is not heard twice.
 */
package common;

import android.app.NotificationChannel;

public final class ChannelConfigurer {
    public static void configure(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}

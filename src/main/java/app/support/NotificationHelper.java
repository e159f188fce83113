/*
 * Static one-call wrappers over Android APIs that share no state. Some build notification channels
 * with fixed ids, user-visible names and importance. Others look up channels by id, or set up
 * audio focus, low-latency audio tracks, looping vibration, foreground service start and
 * StrictMode. Channel ids are plain string literals, so a builder, a factory and a lookup only
 * meet when their literals match exactly. Each setter changes the channel object it is given.
 * Android applies most channel settings only when the channel is first created, so they belong
 * before that call.
 */
package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.widget.VideoView;

import com.quasavo.media.WakeAlarmService;

public abstract class NotificationHelper {
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
    public static NotificationChannel createBaseChannel() {
        return new NotificationChannel("quasavo_messages", "Сообщения", NotificationManager.IMPORTANCE_HIGH);
    }
    public static void setPublicLockscreenVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
    public static NotificationChannel createExtraChannel() {
        return new NotificationChannel("quasavo_calls_active", "Текущий разговор", NotificationManager.IMPORTANCE_LOW);
    }
    public static Notification.Builder createWakeAlarmBuilder(WakeAlarmService service) {
        return new Notification.Builder(service, "solnevio_wake_alarm_v1");
    }
    public static NotificationChannel createActivityChannel() {
        return new NotificationChannel("solnevio_activity_v1", "Действия сотрудников и пропущенные звонки", NotificationManager.IMPORTANCE_HIGH);
    }
    public static NotificationChannel createWakeAlarmChannel() {
        return new NotificationChannel("solnevio_wake_alarm_v1", "Будильник подъёма", NotificationManager.IMPORTANCE_HIGH);
    }
    public static NotificationChannel createCallChannel(int importance) {
        return new NotificationChannel("solnevio_calls_branded_v1", "Входящие звонки ORBITA", importance);
    }
    /**
     * NotificationManager returns null when no channel with this id has been created, so callers
     * must handle null.
     */
    public static NotificationChannel getLegacyCallChannel(NotificationManager manager) {
        return manager.getNotificationChannel("quasavo_calls_ringing_v2");
    }
    public static NotificationChannel getCallChannel(NotificationManager manager) {
        return manager.getNotificationChannel("solnevio_calls_branded_v1");
    }
    public static AudioFocusRequest.Builder createAudioFocusBuilder() {
        // Transient gain asks for focus for a short time. Other apps are expected to pause or duck
        // and then resume when it is abandoned.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    public static AudioFocusRequest.Builder acceptDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // With delayed gain accepted, a focus request may return a delayed result and grant focus
        // later. The built request then needs a focus-change listener, or build throws.
        return builder.setAcceptsDelayedFocusGain(true);
    }
    public static AudioTrack.Builder setLowLatencyMode(AudioTrack.Builder builder) {
        return builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }
    /**
     * Repeat index 0 loops the whole pattern from its first timing until the vibrator is
     * cancelled.
     */
    public static VibrationEffect createWaveform(long[] waveformTimings) {
        return VibrationEffect.createWaveform(waveformTimings, 0);
    }
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Подъём из личного режима дня");
    }
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // The started service must call startForeground soon after starting, or the system stops
        // it with an error.
        context.startForegroundService(intent);
    }
    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        // This needs the same request object that was used to gain focus.
        manager.abandonAudioFocusRequest(request);
    }
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        // This only changes the builder. Detection starts once the built policy is set on the
        // thread.
        builder.detectUnbufferedIo();
    }
    public static void disableAudioFocus(VideoView videoView) {
        // Playback in this view does not take audio focus from other apps.
        videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
    }
}

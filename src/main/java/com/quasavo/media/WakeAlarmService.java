/*
 * Runs as a foreground service that plays the alarm sound in a loop while the stored "ringing"
 * flag is set. Each start command rechecks the flag and stops the service when it is clear.
 * Otherwise it posts an ongoing alarm notification whose content and full-screen intents open
 * WakeAlarmActivity, and whose action sends the stop broadcast with the stored owner to
 * WakeAlarmReceiver. It prepares the MediaPlayer once, then reposts ringRunnable on the main
 * handler. onDestroy undoes this: pending callbacks, player, audio focus and the foreground
 * notification.
 */
package com.quasavo.media;

import common.AudioFocusListener;
import common.ChannelConfigurer;

import app.parcel.DispatchRunnable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import channels.ChannelSupport;

import app.support.NotificationHelper;

public final class WakeAlarmService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until a start command prepares it successfully, and cleared again on failure and in
     * onDestroy, so a null player makes the next start command retry preparation.
     */
    public MediaPlayer player;
    public final AudioAttributes alarmAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
    public final AudioFocusListener focusListener = new AudioFocusListener(4, this);
    public final DispatchRunnable ringRunnable = new DispatchRunnable(15, this);
    /**
     * Cleared by abandonFocus whichever API path it takes.
     */
    public boolean hasFocus;
    public AudioFocusRequest focusRequest;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On API 26 and later focus is released through the stored request, and only if one exists;
     * older releases release it by listener. hasFocus is reset in both cases.
     */
    public final void abandonFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest request = focusRequest;
            if (request != null) {
                NotificationHelper.abandonAudioFocus(getAudioManager(), request);
            }
        } else {
            getAudioManager().abandonAudioFocus(focusListener);
        }
        hasFocus = false;
    }

    public final AudioManager getAudioManager() {
        return getSystemService(AudioManager.class);
    }

    @Override
    public final void onDestroy() {
        // Removing callbacks first keeps ringRunnable from running against the player released
        // just below.
        handler.removeCallbacksAndMessages(null);
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        player = null;
        abandonFocus();
        stopForeground(Service.STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The service reads the preferences file itself, so it stops without touching the player
        // when started after the alarm was cleared.
        SharedPreferences preferences = getSharedPreferences("solnevio.wakeAlarm.v1", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("ringing", false)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        } else {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // The notification channel is created on every ringing start from API 26; older
            // releases have no channels and use a plain builder.
            if (Build.VERSION.SDK_INT >= 26) {
                ChannelSupport.prepare();
                NotificationChannel channel = NotificationHelper.createWakeAlarmChannel();
                NotificationHelper.setChannelDescription(channel);
                ChannelConfigurer.configure(channel);
                NotificationHelper.disableVibration(channel);
                NotificationHelper.setPublicLockscreenVisibility(channel);
                manager.createNotificationChannel(channel);
            }
            Intent activityIntent = new Intent(this, WakeAlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent, and FLAG_IMMUTABLE
            // keeps receivers from altering it.
            PendingIntent activity = PendingIntent.getActivity(this, 617502, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = (Build.VERSION.SDK_INT >= 26 ? NotificationHelper.createWakeAlarmBuilder(this) : new Notification.Builder(this)).setSmallIcon(android.R.drawable.ic_lock_idle_alarm).setContentTitle("Пора вставать · Санарип").setContentText("Отключите будильник, чтобы подтвердить подъём")
                    .setCategory(Notification.CATEGORY_ALARM).setOngoing(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(activity)
                    .setFullScreenIntent(activity, true);
            // The stored owner, defaulting to an empty string, rides on the stop intent and is
            // what the receiver passes to the controller.
            Intent stopIntent = new Intent(this, WakeAlarmReceiver.class).setAction("solnevio.WAKE_STOP")
                    .putExtra("owner", preferences.getString("owner", ""));
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 617504, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Action stopAction = new Notification.Action.Builder(android.R.drawable.ic_media_pause, "Подъём · Стоп", stopPendingIntent).build();
            Notification notification = builder.addAction(stopAction).build();
            // The service enters the foreground before any audio setup, so a slow or failing
            // player preparation happens while the notification is already shown.
            startForeground(617503, notification);
            Log.i("SolnevioWakeAlarm", "alarm_service_started");
            // Skipped when a player from an earlier start command exists, so a repeated start does
            // not prepare the sound again.
            if (player == null) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setAudioAttributes(alarmAttributes);
                    mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                    Context applicationContext = getApplicationContext();
                    // Without a default alarm sound the default notification sound is used instead.
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    if (alarmSound == null) {
                        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    }
                    // prepare() is synchronous. Any failure in this block leaves player null and
                    // logs only the exception's class name.
                    mediaPlayer.setDataSource(applicationContext, alarmSound);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepare();
                    player = mediaPlayer;
                    Log.i("SolnevioWakeAlarm", "alarm_player_prepared");
                } catch (Exception exception) {
                    // The player made above is released; the field is still null here.
                    mediaPlayer.release();
                    player = null;
                    Log.w("SolnevioWakeAlarm", "player_prepare_failed=".concat(exception.getClass().getSimpleName()));
                }
            }
            // Removing before posting keeps at most one ringRunnable queued when start commands
            // repeat.
            handler.removeCallbacks(ringRunnable);
            handler.post(ringRunnable);
            return Service.START_REDELIVER_INTENT;
        }
    }
}

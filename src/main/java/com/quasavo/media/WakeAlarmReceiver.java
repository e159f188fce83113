/*
 * Handles the alarm's fire, stop and boot broadcasts against the alarm preferences held by the
 * controller. A fire broadcast counts only if it matches the scheduled alarm; it then marks the
 * alarm as ringing and starts WakeAlarmService. Stop passes the owner to the controller, and boot
 * clears ringing. Fire and stop return early, while boot, unknown actions, a null action and a
 * hash match whose text differs all end with controller.scheduleNextAlarm().
 */
package com.quasavo.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;

import app.support.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;

public final class WakeAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MultiRoleHandler controller = new MultiRoleHandler(context, 6);
        SharedPreferences preferences = (SharedPreferences) controller.secondary;
        String action = intent.getAction();
        if (action != null) {
            // The hash only selects a case; equals confirms the exact action, and a mismatch
            // breaks out to the final scheduleNextAlarm() call.
            switch (action.hashCode()) {
                case 1947914424:
                    if (action.equals("solnevio.WAKE_FIRE")) {
                        // The generation and the "at" extra must both equal the stored values, so
                        // a broadcast from an older schedule is dropped; a dropped fire still
                        // returns without calling scheduleNextAlarm().
                        if (controller.canRingAlarm()
                                && preferences.getBoolean("enabled", false)
                                && Intrinsics.areEqual(intent.getStringExtra("generation"), preferences.getString("generation", ""))
                                && intent.getLongExtra("at", 0) == preferences.getLong("next", 0)) {
                            // commit() writes synchronously, so "ringing" is stored before the
                            // service starts and checks it.
                            preferences.edit().putBoolean("ringing", true).putLong("firedAt", intent.getLongExtra("at", 0)).commit();
                            Log.i("SolnevioWakeAlarm", "receiver_fired");
                            controller.scheduleNextAlarm();
                            Intent service = new Intent(context, WakeAlarmService.class);
                            if (Build.VERSION.SDK_INT >= 26) {
                                NotificationHelper.startForegroundServiceCompat(context, service);
                            } else {
                                context.startService(service);
                            }
                        }
                        return;
                    }
                    break;
                case 1948312196:
                    if (action.equals("solnevio.WAKE_STOP")) {
                        String owner = intent.getStringExtra("owner");
                        // A missing owner extra becomes an empty string before it reaches the
                        // controller.
                        controller.recordPhysicalStop(owner != null ? owner : "");
                        return;
                    }
                    break;
                case 798292259:
                    if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                        preferences.edit().putBoolean("ringing", false).commit();
                        controller.scheduleNextAlarm();
                        return;
                    }
                    break;
            }
        }
        controller.scheduleNextAlarm();
    }
}

/*
 * Shows a full-screen alarm screen over the lock screen. It builds its layout in code only while
 * the stored "ringing" flag is set and otherwise finishes at once, so a stale launch shows
 * nothing. The stop button hands the controller and this activity to OwnerClickListener. stopTask
 * is posted to the main-thread handler once the view is set, and onDestroy drops every pending
 * handler callback so nothing runs against a destroyed activity.
 */
package com.quasavo.media;

import app.parcel.DispatchRunnable;

import display.ActivityDisplayHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;

import app.support.OwnerClickListener;

public final class WakeAlarmActivity extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable stopTask = new DispatchRunnable(14, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        // On API 27 and later the helper calls replace the window flags; older releases fall back
        // to the flags.
        if (Build.VERSION.SDK_INT >= 27) {
            ActivityDisplayHelper.showOverLockScreen(this);
            ActivityDisplayHelper.turnScreenOn(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // The controller's secondary slot holds the SharedPreferences with the alarm state. The
        // check runs after the lock-screen setup, so the window is already configured even when
        // the activity finishes immediately.
        MultiRoleHandler controller = new MultiRoleHandler(this, 6);
        if (!((SharedPreferences) controller.secondary).getBoolean("ringing", false)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(Color.rgb(18, 19, 23));
        TextView title = new TextView(this);
        title.setText("Пора вставать");
        title.setTextSize(32.0f);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        Button button = new Button(this);
        button.setText("Отключить будильник · Подъём");
        button.setOnClickListener(
                new OwnerClickListener(controller, this)
        );
        root.addView(button);
        setContentView(root);
        handler.post(stopTask);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

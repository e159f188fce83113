/*
 * Accelerometer sampling for the media plugin's sleepMotion calls. The plugin registers this
 * listener at the sampling period it chooses and reads movement and sampledAt for its snapshots.
 * movement keeps the largest change of acceleration (m/s², all three axes) between two
 * consecutive samples since the plugin last reset it. The detector watches the app's activities
 * and stops sampling when the activity is finishing, so the sensor is not left on.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

public final class SleepMotionDetector implements SensorEventListener, Application.ActivityLifecycleCallbacks {
    public final Application context;
    public final SensorManager sensorManager;
    public volatile boolean listening;
    public volatile long sampledAt;
    public volatile double movement;
    public float[] lastSample;

    public SleepMotionDetector(Context context) {
        this.context = (Application) context.getApplicationContext();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.context.registerActivityLifecycleCallbacks(this);
    }

    public final void stop() {
        if (listening) {
            sensorManager.unregisterListener(this);
        }
        listening = false;
        lastSample = null;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3) {
            return;
        }
        float[] sample = new float[]{event.values[0], event.values[1], event.values[2]};
        float[] previous = lastSample;
        if (previous != null) {
            double dx = sample[0] - previous[0];
            double dy = sample[1] - previous[1];
            double dz = sample[2] - previous[2];
            movement = Math.max(movement, Math.sqrt(dx * dx + dy * dy + dz * dz));
        }
        lastSample = sample;
        sampledAt = System.currentTimeMillis();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity.isFinishing()) {
            stop();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Runs a background sync as a JobService: it brings up the native loader, builds a headless engine
 * with four plugins and a method channel, and runs the Dart entrypoint backgroundSyncMain. The job
 * ends when Dart calls notifyJobFinished, when the 25 s timeout fires, or when the system calls
 * onStopJob. All three paths clear the shared jobParams and engineHolder, so whichever comes first
 * destroys the engine and the others find nothing left to do.
 */
package com.solnevio.quasavo.v2;

import engine.AppConfig;

import entry.DartEntry;

import loader.EngineHolder;

import io.flutter.plugin.common.MethodChannel;

import bootstrap.Bootstrap;
import bootstrap.BootstrapPlugin;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.plugin.DispatchTask;

import com.github.dart_lang.jni.JniPlugin;
import com.github.dart_lang.jni_flutter.JniFlutterPlugin;

import extras.ExtraPlugin;

/**
 * Фоновый синк. Поднимает лёгкий headless Flutter engine с Dart entrypoint
 * `backgroundSyncMain`; Dart side через MethodChannel сообщает о завершении,
 * после чего native-сторона destroy engine + jobFinished.
 */
public final class BackgroundSyncJob extends JobService {

    /**
     * Флаг "foreground приложения". Ставится в true из MainActivity.onResume и
     * false в onPause. BackgroundSyncJob.onStartJob проверяет этот флаг
     * и не запускает фоновый engine, если UI поднят.
     */
    public static volatile boolean appInForeground = false;

    /**
     * Engine wrapper created in onStartJob; it is non-null only while a sync job is running.
     */
    public AppConfig engineHolder;
    public JobParameters jobParams;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * On timeout the job finishes with completed=false, which asks the system to reschedule it.
     */
    public final Runnable timeoutRunnable = () -> finishJob(false);

    /**
     * A second call returns at the null check, for example the timeout firing after
     * notifyJobFinished. Passing !completed as the reschedule flag means a timeout retries the job
     * and a finish reported by Dart does not.
     */
    public void finishJob(final boolean completed) {
        final JobParameters params = this.jobParams;
        if (params == null) return;
        this.jobParams = null;
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        final AppConfig holder = this.engineHolder;
        if (holder != null) {
            holder.destroy();
        }
        this.engineHolder = null;
        jobFinished(params, !completed);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Проверяем флаг ДО любых side-effects.
        if (BackgroundSyncJob.appInForeground) {
            return false; // no work pending
        }
        // Есть активные звонковые соединения — фоновый engine не поднимаем
        if (!QuasavoConnectionService.connectionsByUuid.isEmpty()) {
            // The posted task receives these params, and returning true keeps the job open instead
            // of finishing it here.
            this.timeoutHandler.post(new DispatchTask(7, this, params));
            return true;
        }
        // Stored before the engine starts so the timeout and the channel handler can find the job
        // to finish.
        this.jobParams = params;

        final EngineHolder holder = Bootstrap.instance().loader;
        holder.initialize(this.getApplicationContext());
        holder.attach(this.getApplicationContext(), null);

        final AppConfig created = new AppConfig(this.getApplicationContext(), false);
        this.engineHolder = created;
        created.plugins.add(new BootstrapPlugin());
        created.plugins.add(new ExtraPlugin());
        created.plugins.add(new JniPlugin());
        created.plugins.add(new JniFlutterPlugin());

        final MethodChannel channel = new MethodChannel(
                created.engine.binaryMessenger, "solnevio/background-sync");
        // The handler is set before the entrypoint runs, so an early notifyJobFinished from Dart
        // is not missed; other methods go to MultiTaskHandler (configuration, complete).
        channel.setMethodCallHandler((call, result) -> {
            if ("notifyJobFinished".equals(call.method)) {
                finishJob(true);
                result.success(null);
            } else {
                new app.platform.MultiTaskHandler(2, this).onMethodCall(call, result);
            }
        });

        // Safety-timeout 25с: по истечении destroy engine и завершаем задачу.
        this.timeoutHandler.postDelayed(this.timeoutRunnable, 25_000L);

        final DartEntry entry = new DartEntry(
                (String) holder.settings.entryName, "backgroundSyncMain");
        created.engine.run(entry, null);
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // Возвращаем true — Android перезапустит задачу (backoff).
        this.jobParams = null;
        // jobFinished is not called here because returning true already hands the job back for
        // rescheduling; a later notifyJobFinished stops at the null check in finishJob.
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        final AppConfig holder = this.engineHolder;
        if (holder != null) {
            holder.destroy();
        }
        this.engineHolder = null;
        return true;
    }
}

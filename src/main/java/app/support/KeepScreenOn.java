/*
 * Keeps the screen on while one activity is in the foreground by setting and clearing its window's
 * keep-screen-on flag. The constructor records whether the flag was already there, registers this
 * object for lifecycle callbacks of every activity in the application, and turns the flag on at
 * once if the window has focus. After that, resume turns the flag on and pause turns it off, but
 * only for the owning activity. Destroy clears the flag and unregisters, so the application stops
 * holding this object and the activity.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class KeepScreenOn implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    // When the window already had the flag, it is never touched here.
    public final boolean flagAlreadySet;

    public KeepScreenOn(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "owner");
        this.activity = activity;
        
        flagAlreadySet = (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        // Registering here means later resume and pause events drive the flag.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        
        // A resume that happened before registering never reaches this listener, so window focus
        // is what turns the flag on for an activity that is already showing.
        if (activity.hasWindowFocus()) {
            setKeepScreenOn(true);
        }
    }

    public final void setKeepScreenOn(boolean enabled) {
        if (!flagAlreadySet) {
            if (enabled) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Callbacks arrive for every activity in the application, and the identity check keeps
        // other activities from changing this window.
        if (activity == this.activity) {
            setKeepScreenOn(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity == this.activity) {
            setKeepScreenOn(true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity == this.activity) {
            setKeepScreenOn(false);
            // Unregistering comes last, so no further callbacks arrive for an activity that is
            // gone.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The remaining callbacks only check their arguments and leave the flag alone.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }
}

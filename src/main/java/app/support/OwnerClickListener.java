/*
 * On a click, reads the "owner" string from the preferences held by the wake-alarm controller,
 * hands it to the controller's recordPhysicalStop, and then closes the wake alarm activity.
 */
package app.support;

import android.content.SharedPreferences;
import android.view.View;

import com.quasavo.media.WakeAlarmActivity;
import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerClickListener implements View.OnClickListener {
    public final MultiRoleHandler controller;
    public final WakeAlarmActivity activity;

    public OwnerClickListener(MultiRoleHandler controller, WakeAlarmActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A missing key gives the empty-string default, so recordPhysicalStop receives an empty
        // owner rather than null.
        String owner = ((SharedPreferences) this.controller.secondary).getString("owner", "");
        Intrinsics.checkNotNull(owner);
        this.controller.recordPhysicalStop(owner);
        // The activity closes only after the owner has been passed to the controller.
        this.activity.finish();
    }
}

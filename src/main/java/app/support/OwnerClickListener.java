/*
 * On a click, reads the "owner" string from the preferences held by the storage object, hands it
 * to the storage's S method, and then closes the wake alarm activity.
 */
package app.support;

import android.content.SharedPreferences;
import android.view.View;

import com.quasavo.media.WakeAlarmActivity;
import com.dorsalin.fluttersecurestorage.ciphers.f;

import runtime.KotlinChecks;

public final class OwnerClickListener implements View.OnClickListener {
    public final f storage;
    public final WakeAlarmActivity activity;

    public OwnerClickListener(f storage, WakeAlarmActivity activity) {
        this.storage = storage;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = WakeAlarmActivity.DEFAULT_FLAGS;
        // A missing key gives the empty-string default, so S receives an empty owner rather than
        // null.
        String owner = ((SharedPreferences) this.storage.secondary).getString("owner", "");
        KotlinChecks.checkNotNull(owner);
        this.storage.S(owner);
        // The activity closes only after the owner has been passed to storage.
        this.activity.finish();
    }
}

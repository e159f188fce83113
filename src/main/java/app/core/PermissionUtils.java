/*
 * Permission and receiver helpers that branch on the running API level. Below API 33
 * POST_NOTIFICATIONS is not a runtime permission, so it gets its own handling in both the check
 * and the request.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import compat.NotificationHelper;
import compat.ReceiverCompat;
import strings.Builders;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionUtils {
    /**
     * Returns 0 for granted and -1 for denied, the PackageManager values, checked for this
     * process's own pid and uid; a null permission throws NullPointerException.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission != null) {
            // Before API 33 the notification permission is granted exactly when notifications are enabled.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return new NotificationHelper(context).manager.areNotificationsEnabled() ? 0 : -1;
            }
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
    }

    /**
     * Chooses the compat registration for API 33 and up, another for API 26 to 32, and otherwise
     * the platform call with no broadcast permission.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            return ReceiverCompat.registerApi33(context, broadcastReceiver, intentFilter, handler);
        }
        if (i >= 26) {
            return ReceiverCompat.registerApi26(context, broadcastReceiver, intentFilter, handler);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler);
    }

    /**
     * Rejects any null or empty entry with an IllegalArgumentException whose message includes
     * Arrays.toString of the array, before any request is made.
     */
    public static void requestPermissionsFiltered(Activity activity, String[] permissions, int i) {
        // Holds the indices of POST_NOTIFICATIONS entries found below API 33; each duplicate
        // counts separately.
        HashSet indices = new HashSet();
        for (int i2 = 0; i2 < permissions.length; i2++) {
            if (TextUtils.isEmpty(permissions[i2])) {
                throw new IllegalArgumentException(Builders.join(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permissions[i2])) {
                indices.add(Integer.valueOf(i2));
            }
        }
        int size = indices.size();
        String[] filtered = size > 0 ? new String[permissions.length - size] : permissions;
        if (size > 0) {
            // e.g. below API 33 a request for only POST_NOTIFICATIONS returns here without calling
            // requestPermissions.
            if (size == permissions.length) {
                return;
            }
            int i3 = 0;
            for (int i4 = 0; i4 < permissions.length; i4++) {
                if (!indices.contains(Integer.valueOf(i4))) {
                    filtered[i3] = permissions[i4];
                    i3++;
                }
            }
        }
        activity.requestPermissions(filtered, i);
    }
}

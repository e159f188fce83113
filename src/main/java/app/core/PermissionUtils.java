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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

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
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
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
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            return ReceiverCompat.registerApi33(context, broadcastReceiver, intentFilter, handler);
        }
        if (sdkInt >= Build.VERSION_CODES.O) {
            return ReceiverCompat.registerApi26(context, broadcastReceiver, intentFilter, handler);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler);
    }

    /**
     * Rejects any null or empty entry with an IllegalArgumentException whose message includes
     * Arrays.toString of the array, before any request is made.
     */
    public static void requestPermissionsFiltered(Activity activity, String[] permissions, int requestCode) {
        // Holds the indices of POST_NOTIFICATIONS entries found below API 33; each duplicate
        // counts separately.
        HashSet indices = new HashSet();
        for (int index = 0; index < permissions.length; index++) {
            if (TextUtils.isEmpty(permissions[index])) {
                throw new IllegalArgumentException(Builders.join(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permissions[index])) {
                indices.add(Integer.valueOf(index));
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
            int filteredCount = 0;
            for (int index = 0; index < permissions.length; index++) {
                if (!indices.contains(Integer.valueOf(index))) {
                    filtered[filteredCount] = permissions[index];
                    filteredCount++;
                }
            }
        }
        activity.requestPermissions(filtered, requestCode);
    }
}

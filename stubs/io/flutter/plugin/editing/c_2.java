// Stand-in for an R8 outline filed in Flutter's editing package: marks a telecom Connection self-managed.
package io.flutter.plugin.editing;

import android.telecom.Connection;

public final class c_2 {
    public static void e(Connection connection) {
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
    }
}

// Stand-in for an API-level telecom shim (not served here): marks a Connection self-managed.
package compat;

import android.telecom.Connection;

public final class ConnectionCompat {
    public static void setSelfManaged(Connection connection) {
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
    }
}

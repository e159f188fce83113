/*
 * Creates Telecom connections for incoming and outgoing calls identified by a call UUID and
 * records them in connectionsByUuid, which BackgroundSyncJob reads so it skips syncing during a
 * call. Both create callbacks go through createConnection, which returns a failed connection when
 * no user is stored or the UUID is malformed. The failure callbacks hand the call to
 * AndroidPushBridge instead: a failed incoming call is ended or falls back to an alert, and a
 * failed outgoing call is still activated.
 */
package com.solnevio.quasavo.v2;

import android.net.Uri;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;

import io.flutter.plugin.editing.c_2;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import app.audio.bridge.QuasavoCallConnection;

public final class QuasavoConnectionService extends ConnectionService {
    /**
     * Keyed by call UUID in insertion order; putting the same UUID again replaces the earlier
     * connection.
     */
    public static final LinkedHashMap<String, Connection> connectionsByUuid = new LinkedHashMap<>();

    public Connection createConnection(ConnectionRequest connectionRequest, boolean incoming) {
        final AndroidPushBridge pushBridge = AndroidPushBridge.INSTANCE;
        // Without a stored user UUID the request fails with DisconnectCause code 1 before any
        // extras are read.
        if (AndroidPushBridge.getUserUuid(this) == null) {
            final android.telecom.DisconnectCause disconnectCause = new android.telecom.DisconnectCause(1);
            final android.telecom.Connection failedConnection = Connection.createFailedConnection(disconnectCause);
            return failedConnection;
        }
        final android.os.Bundle bundle = connectionRequest.getExtras();
        final String callUuid = bundle != null ? bundle.getString("callUuid") : null;
        // The UUID is looked up in this order: the request extras, the nested outgoing-call
        // extras, then the scheme-specific part of the address. The empty string is the last
        // fallback, so the pattern check never sees null.
        String str = callUuid;
        if (str == null) {
            android.os.Bundle bundle2 = connectionRequest.getExtras();
            str = null;
            android.os.Bundle bundle3 = bundle2 != null ? bundle2.getBundle("android.telecom.extra.OUTGOING_CALL_EXTRAS") : null;
            if (bundle3 != null) {
                str = bundle3.getString("callUuid");
            }
            if (str == null) {
                android.net.Uri address = connectionRequest.getAddress();
                str = address != null ? address.getSchemeSpecificPart() : null;
                if (str == null) {
                    str = "";
                }
            }
        }
        // Accepts exactly 36 hex digits or hyphens, such as 123e4567-e89b-12d3-a456-426614174000;
        // the empty fallback or an address part like x@host fails and yields a failed connection.
        Pattern pattern = Pattern.compile("^[a-fA-F0-9-]{36}$");
        if (!pattern.matcher(str).matches()) {
            final android.telecom.DisconnectCause disconnectCause2 = new android.telecom.DisconnectCause(1);
            final android.telecom.Connection failedConnection2 = Connection.createFailedConnection(disconnectCause2);
            return failedConnection2;
        }
        final QuasavoCallConnection quasavoCallConnection = new QuasavoCallConnection(this, str);
        if (!AndroidPushBridge.isSystemAccountEnabled(this)) {
            c_2.e(quasavoCallConnection);
        }
        // The connection shows a sip: address built from the UUID and the fixed caller name, both
        // with presentation 1.
        quasavoCallConnection.setAddress(Uri.parse("sip:" + str + "@quasavo"), 1);
        quasavoCallConnection.setCallerDisplayName("Contoso", 1);
        quasavoCallConnection.setAudioModeIsVoip(true);
        // incoming selects ringing and otherwise dialing, matching the two create callbacks below.
        if (incoming) {
            quasavoCallConnection.setRinging();
        } else {
            quasavoCallConnection.setDialing();
        }
        // The connection is in the map before AndroidPushBridge.activateCall is called for its
        // UUID.
        connectionsByUuid.put(str, quasavoCallConnection);
        AndroidPushBridge.activateCall(str);
        return quasavoCallConnection;
    }

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle phoneAccountHandle, ConnectionRequest r) {
        return this.createConnection(r, true);
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle phoneAccountHandle, ConnectionRequest r) {
        final Bundle bundle = r.getExtras();
        final String callUuid = bundle != null ? bundle.getString("callUuid") : null;
        // Without a UUID in the extras there is nothing to end or alert on.
        if (callUuid == null) {
            return;
        }
        
        AndroidPushBridge pushBridge = AndroidPushBridge.INSTANCE;
        // With the system account enabled the call is ended; without it the app's own incoming
        // alert is started instead.
        if (AndroidPushBridge.isSystemAccountEnabled(this)) {
            AndroidPushBridge.reportCallEnded(this, callUuid);
        } else {
            // Fallback без системного аккаунта.
            pushBridge.startIncomingAlert(this, callUuid);
        }
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle phoneAccountHandle, ConnectionRequest r) {
        return this.createConnection(r, false);
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle phoneAccountHandle, ConnectionRequest r) {
        final Bundle bundle = r.getExtras();
        final String callUuid = bundle != null ? bundle.getString("callUuid") : null;
        if (callUuid == null) {
            return;
        }
        // The outgoing call is activated even though Telecom refused the connection.
        AndroidPushBridge.activateCall(callUuid);
    }
}

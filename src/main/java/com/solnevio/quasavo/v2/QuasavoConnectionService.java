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
import android.telecom.TelecomManager;

import compat.ConnectionCompat;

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
        // Without a stored user UUID the request fails with DisconnectCause ERROR before any
        // extras are read.
        if (AndroidPushBridge.getUserUuid(this) == null) {
            return Connection.createFailedConnection(new DisconnectCause(DisconnectCause.ERROR));
        }
        final Bundle extras = connectionRequest.getExtras();
        // The UUID is looked up in this order: the request extras, the nested outgoing-call
        // extras, then the scheme-specific part of the address. The empty string is the last
        // fallback, so the pattern check never sees null.
        String callUuid = extras != null ? extras.getString("callUuid") : null;
        if (callUuid == null) {
            Bundle requestExtras = connectionRequest.getExtras();
            Bundle outgoingExtras = requestExtras != null ? requestExtras.getBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS) : null;
            if (outgoingExtras != null) {
                callUuid = outgoingExtras.getString("callUuid");
            }
            if (callUuid == null) {
                Uri address = connectionRequest.getAddress();
                callUuid = address != null ? address.getSchemeSpecificPart() : null;
                if (callUuid == null) {
                    callUuid = "";
                }
            }
        }
        // Accepts exactly 36 hex digits or hyphens, such as 123e4567-e89b-12d3-a456-426614174000;
        // the empty fallback or an address part like x@host fails and yields a failed connection.
        Pattern pattern = Pattern.compile("^[a-fA-F0-9-]{36}$");
        if (!pattern.matcher(callUuid).matches()) {
            return Connection.createFailedConnection(new DisconnectCause(DisconnectCause.ERROR));
        }
        final QuasavoCallConnection connection = new QuasavoCallConnection(this, callUuid);
        if (!AndroidPushBridge.isSystemAccountEnabled(this)) {
            ConnectionCompat.setSelfManaged(connection);
        }
        // The connection shows a sip: address built from the UUID and the fixed caller name, both
        // with presentation allowed.
        connection.setAddress(Uri.parse("sip:" + callUuid + "@quasavo"), TelecomManager.PRESENTATION_ALLOWED);
        connection.setCallerDisplayName("Contoso", TelecomManager.PRESENTATION_ALLOWED);
        connection.setAudioModeIsVoip(true);
        // incoming selects ringing and otherwise dialing, matching the two create callbacks below.
        if (incoming) {
            connection.setRinging();
        } else {
            connection.setDialing();
        }
        // The connection is in the map before AndroidPushBridge.activateCall is called for its
        // UUID.
        connectionsByUuid.put(callUuid, connection);
        AndroidPushBridge.activateCall(callUuid);
        return connection;
    }

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle phoneAccountHandle, ConnectionRequest request) {
        return this.createConnection(request, true);
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle phoneAccountHandle, ConnectionRequest request) {
        final Bundle bundle = request.getExtras();
        final String callUuid = bundle != null ? bundle.getString("callUuid") : null;
        // Without a UUID in the extras there is nothing to end or alert on.
        if (callUuid == null) {
            return;
        }
        // With the system account enabled the call is ended; without it the app's own incoming
        // alert is started instead.
        if (AndroidPushBridge.isSystemAccountEnabled(this)) {
            AndroidPushBridge.reportCallEnded(this, callUuid);
        } else {
            // Fallback без системного аккаунта.
            AndroidPushBridge.INSTANCE.startIncomingAlert(this, callUuid);
        }
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle phoneAccountHandle, ConnectionRequest request) {
        return this.createConnection(request, false);
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle phoneAccountHandle, ConnectionRequest request) {
        final Bundle bundle = request.getExtras();
        final String callUuid = bundle != null ? bundle.getString("callUuid") : null;
        if (callUuid == null) {
            return;
        }
        // The outgoing call is activated even though Telecom refused the connection.
        AndroidPushBridge.activateCall(callUuid);
    }
}

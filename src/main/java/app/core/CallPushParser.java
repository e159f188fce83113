/*
 * Reads one push data map into a CallPushEnvelope. A push for another or no signed-in user, one
 * whose expiry has passed or cannot be read, or a call push without a call uuid gives null.
 * expiresAt arrives as text: epoch milliseconds, or an ISO-8601 instant. mediaType "video" sets the
 * video flag.
 */
package app.core;

import app.audio.bridge.CallPushEnvelope;

import java.time.OffsetDateTime;
import java.util.Map;

public class CallPushParser {
    public static CallPushEnvelope parse(Map<String, ?> data, String currentUserUuid, long nowMillis) {
        String userUuid = text(data, "userUuid");
        if (currentUserUuid == null || !currentUserUuid.equals(userUuid)) {
            return null;
        }
        Long expiresAt = parseTime(text(data, "expiresAt"));
        if (expiresAt == null || expiresAt <= nowMillis) {
            return null;
        }
        String event = text(data, "event");
        String callUuid = text(data, "callUuid");
        if (callUuid.isEmpty()) {
            // Only chat messages come without a call.
            if (!event.equals("message")) {
                return null;
            }
            callUuid = null;
        }
        return new CallPushEnvelope(event, userUuid, text(data, "eventUuid"), callUuid, expiresAt,
                text(data, "status"), "video".equals(text(data, "mediaType")),
                text(data, "callerName"), text(data, "callerEmployeeUuid"), text(data, "callStateProof"),
                text(data, "messageBody"), text(data, "chatName"));
    }

    // Missing or non-text values read as "".
    static String text(Map<String, ?> data, String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : "";
    }

    static Long parseTime(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException notMillis) {
            try {
                return OffsetDateTime.parse(value.trim()).toInstant().toEpochMilli();
            } catch (RuntimeException unreadable) {
                return null;
            }
        }
    }
}

/*
 * Checks a conference invite: event "conference", addressed to the signed-in user, a room uuid, and
 * an expiry (text, as CallPushParser reads it) still ahead.
 */
package app.core;

import java.util.Map;

public final class ConferencePushValidator {
    public static boolean isValid(Map<String, ?> data, String currentUserUuid, long nowMillis) {
        if (!"conference".equals(data.get("event")) || currentUserUuid == null
                || !currentUserUuid.equals(data.get("userUuid"))
                || CallPushParser.text(data, "roomUuid").isEmpty()) {
            return false;
        }
        Long expiresAt = CallPushParser.parseTime(CallPushParser.text(data, "expiresAt"));
        return expiresAt != null && expiresAt > nowMillis;
    }
}

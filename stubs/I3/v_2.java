// Stand-in for Firebase RemoteMessage (renamed; Google Maven AAR, not served here): the message bundle, its data entries and sent time.
package I3;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class v_2 {
    /** The raw message bundle, google.* keys included. */
    public final Bundle U;
    private Map<String, String> data;

    public v_2(Bundle bundle) {
        this.U = bundle;
    }

    /** getData: the text entries that are not transport keys. */
    public synchronized Map<String, String> a() {
        if (data == null) {
            data = new LinkedHashMap<>();
            for (String key : U.keySet()) {
                Object value = U.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** getSentTime: google.sent_time in ms, 0 when absent. */
    public long b() {
        Object sent = U.get("google.sent_time");
        if (sent instanceof Long) {
            return (Long) sent;
        }
        try {
            return sent instanceof String ? Long.parseLong((String) sent) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

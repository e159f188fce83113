/*
 * Asks the app's API for a call's current status: GET <apiBaseUrl>/calls/<callUuid>/state with the
 * call-state proof in the X-Call-State-Proof header, answered by JSON {"status": "..."}. Any
 * failure (timeout, non-200 reply, missing field) gives null, so callers keep what they had.
 */
package push;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class PreflightClient {
    public static String status(int timeoutMs, String apiBaseUrl, String callUuid, String proof) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apiBaseUrl + "/calls/"
                    + URLEncoder.encode(callUuid, "UTF-8") + "/state").openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestProperty("X-Call-State-Proof", proof);
            connection.setRequestProperty("Accept", "application/json");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String status = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).optString("status", "");
            return status.isEmpty() ? null : status;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

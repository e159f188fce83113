// Stand-in for Firebase datatransport CCT HttpRequest (renamed; Google Maven AAR, not served here): URL, batched request and optional API key.
package X3;

import java.net.URL;

public final class f {
    public final URL X;
    public final o2.j_2 V;
    public final String W;

    public f(URL url, o2.j_2 request, String apiKey) {
        this.X = url;
        this.V = request;
        this.W = apiKey;
    }
}

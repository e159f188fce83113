// Stand-in for Firebase datatransport CCT HttpResponse (renamed; Google Maven AAR, not served here).
package L;

import java.net.URL;

public final class L_2 {
    public final int a;
    public final URL b;
    public final long c;

    public L_2(int code, URL redirectUrl, long nextRequestMillis) {
        this.a = code;
        this.b = redirectUrl;
        this.c = nextRequestMillis;
    }
}

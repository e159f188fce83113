// Stand-in for Firebase datatransport CctTransportBackend (renamed; Google Maven AAR, not served here): its JSON encoder and read timeout.
package n2;

public class b_2 {
    public final r.c_2 a;
    public final int g;

    public b_2(r.c_2 encoder, int readTimeoutMillis) {
        this.a = encoder;
        this.g = readTimeoutMillis;
    }
}

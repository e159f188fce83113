// Stand-in for Firebase datatransport TransportContext (renamed; Google Maven AAR, not served here): backend name, priority, extras.
package p2;

public final class i {
    public final String a;
    public final int b;
    public final byte[] c;

    public i(String backendName, int priority, byte[] extras) {
        this.a = backendName;
        this.b = priority;
        this.c = extras;
    }
}

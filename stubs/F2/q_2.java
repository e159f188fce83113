// Stand-in for a play-services GoogleApiManager client connection (renamed; Google Maven AAR, not served here).
package F2;

public class q_2 {
    public final E2.c_2 d;
    public com.google.android.gms.common.ConnectionResult e;

    public q_2(E2.c_2 client) {
        this.d = client;
    }

    // connect
    public void h() {
        e = null;
        d.a = true;
    }

    // onConnectionFailed
    public void c(com.google.android.gms.common.ConnectionResult result) {
        e = result;
        d.a = false;
    }
}

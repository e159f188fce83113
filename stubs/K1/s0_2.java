// Stand-in for Media3 Transformer.Builder (androidx.media3.transformer, renamed): the defaults the app builds on.
package K1;

import android.content.Context;
import android.os.Looper;

import com.google.common.collect.ImmutableList;

public class s0_2 {
    public static final Object r = new Object();
    public final Context a;
    public String b;
    public String c;
    public q0_2 d;
    public ImmutableList e = ImmutableList.of();
    public boolean f;
    /** maxDelayBetweenMuxerSamplesMs; unset, so no watchdog */
    public long g = -9223372036854775807L;
    public int h;
    public O0.o_2 i = new O0.o_2();
    public D2.g_2 j;
    public S0.w_2 k;
    public u_2 l;
    public y_2 m = new y_2();
    public Looper n;
    public L0.j_2 o;
    public O0.D_2 p = O0.D_2.DEFAULT;
    public D0.o_2 q;

    public s0_2(Context context) {
        this.a = context.getApplicationContext();
        this.l = new u_2(this.a);
        Looper current = Looper.myLooper();
        this.n = current != null ? current : Looper.getMainLooper();
    }
}

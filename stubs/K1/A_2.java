// Stand-in for Media3 EditedMediaItem.Builder (androidx.media3.transformer, renamed).
package K1;

public class A_2 {
    public L0.E_2 a;
    public boolean b;
    /** removeVideo */
    public boolean c;
    /** durationUs */
    public long d = -9223372036854775807L;
    /** frame rate */
    public int e = -2147483647;
    public J_2 f = J_2.c;
    public M0.t_2 g = M0.t_2.a;
    public boolean h;
}

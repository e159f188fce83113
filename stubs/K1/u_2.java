// Stand-in for Media3 DefaultEncoderFactory and its Builder (androidx.media3.transformer, renamed; one name).
package K1;

import android.content.Context;

public class u_2 {
    public final Context context;
    /** requested video encoder settings */
    public A0_2 W;
    /** requested audio encoder settings */
    public e_2 X;

    public u_2(Context context) {
        this.context = context;
    }

    public u_2(u_2 builder) {
        this.context = builder.context;
        this.W = builder.W;
        this.X = builder.X;
    }
}

// Stand-in for a Media3 ExoPlayer builder state: the player in v0 and the Context in Y.
package T0;

import android.content.Context;

public class u_2 {
    public B.o_2 v0;
    public Context Y;
}

// Stand-in for Media3 ExoPlayer internals (obfuscated): its analytics collector in q0.
package T0;

public class z_2 {
    public U0.c_2 q0;
}

// Stand-in for Media3 SpeedProvider (androidx.media3.common.audio, renamed): the default is speed 1 throughout.
package M0;

public class t_2 {
    public static final t_2 a = new t_2();

    public float getSpeed(long timeUs) {
        return 1.0f;
    }
}

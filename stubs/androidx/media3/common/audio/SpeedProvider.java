// Stand-in for Media3 SpeedProvider (androidx.media3.common.audio): the default is speed 1 throughout.
package androidx.media3.common.audio;

public class SpeedProvider {
    public static final SpeedProvider DEFAULT = new SpeedProvider();

    public float getSpeed(long timeUs) {
        return 1.0f;
    }
}

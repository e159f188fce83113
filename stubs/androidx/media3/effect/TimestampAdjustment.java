// Stand-in for Media3 TimestampAdjustment effect (androidx.media3.effect).
package androidx.media3.effect;

public class TimestampAdjustment {
    public final Object timestampMap;
    public final androidx.media3.common.audio.SpeedProvider speedProvider;

    public TimestampAdjustment(F.w_2 timestampMap, androidx.media3.common.audio.SpeedProvider speedProvider) {
        this.timestampMap = timestampMap;
        this.speedProvider = speedProvider;
    }
}

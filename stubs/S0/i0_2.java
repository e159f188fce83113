// Stand-in for Media3 TimestampAdjustment effect (androidx.media3.effect, renamed).
package S0;

public class i0_2 {
    public final Object timestampMap;
    public final androidx.media3.common.audio.SpeedProvider speedProvider;

    public i0_2(F.w_2 timestampMap, androidx.media3.common.audio.SpeedProvider speedProvider) {
        this.timestampMap = timestampMap;
        this.speedProvider = speedProvider;
    }
}

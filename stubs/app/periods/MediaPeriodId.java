// Stand-in for Media3 MediaSource.MediaPeriodId (renamed; Google Maven, not served here).
package app.periods;

import java.util.Objects;

public final class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }

    /**
     * Media3 equality also checks ad and sequence fields.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) other).periodUid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(periodUid);
    }
}

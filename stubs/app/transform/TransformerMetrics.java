// Stand-in for Media3's editing-metrics collector (renamed; Google Maven, not served here).
package app.transform;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.EditingSession;
import android.media.metrics.MediaItemInfo;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public final class TransformerMetrics {
    /** Export error code to the platform's EditingEndedEvent error code. */
    public static final SparseIntArray errorCodes = new SparseIntArray();

    static {
        int[][] pairs = {{1001, 2}, {2000, 3}, {2001, 4}, {2002, 5}, {2004, 6}, {2005, 7}, {2006, 8}, {2007, 9},
                {2008, 10}, {3001, 11}, {3002, 12}, {3003, 13}, {4001, 14}, {4002, 15}, {4003, 16}, {5001, 17},
                {6001, 18}, {7001, 19}, {7002, 19}, {7003, 19}};
        for (int[] pair : pairs) {
            errorCodes.put(pair[0], pair[1]);
        }
    }

    public final SessionHolder sessionHolder;
    public final long createdAtMillis;
    public final String name;

    public TransformerMetrics(EditingSession session, long createdAtMillis, String name) {
        this.sessionHolder = new SessionHolder(session);
        this.createdAtMillis = createdAtMillis;
        this.name = name;
    }

    /** A transmuxed export (flag) and a transcoded one report different operation types. */
    public void addResultDetails(EditingEndedEvent.Builder builder, Object result, boolean transmuxed) {
        builder.addOperationType(transmuxed ? EditingEndedEvent.OPERATION_TYPE_VIDEO_TRANSMUX
                : EditingEndedEvent.OPERATION_TYPE_VIDEO_TRANSCODE);
    }

    public static List<MediaItemInfo> inputInfos(List<?> inputs) {
        List<MediaItemInfo> infos = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            infos.add(new MediaItemInfo.Builder().build());
        }
        return infos;
    }

    public static MediaItemInfo outputInfo(Object result) {
        return new MediaItemInfo.Builder().build();
    }

    /** The platform session the ended event goes to, reported at most once. */
    public static final class SessionHolder {
        public final EditingSession session;
        public boolean reported;

        public SessionHolder(EditingSession session) {
            this.session = session;
        }
    }
}

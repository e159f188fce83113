// Stand-in for Firebase datatransport BatchedLogRequest (renamed; Google Maven AAR, not served here): the log requests of one upload.
package o2;

import java.util.List;

public final class j_2 {
    public final List<Object> a;

    public j_2(List<Object> logRequests) {
        this.a = logRequests;
    }
}

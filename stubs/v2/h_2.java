// Stand-in for Firebase datatransport Uploader (renamed; Google Maven AAR, not served here): holds the event store.
package v2;

public class h_2 {
    public final w2.h_2 i_2;

    public h_2(w2.h_2 eventStore) {
        this.i_2 = eventStore;
    }
}

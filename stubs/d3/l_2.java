// Stand-in for GMS tasks TaskExecutors (renamed; Google Maven AAR, not served here).
package d3;

public final class l_2 {
    /** The main-thread executor. */
    public static final P.h_2 a = new P.h_2();
}

// Stand-in for Media3 DrmSession (renamed; Google Maven AAR, not served here).
package K4;

public interface a_2 {
    // Releases one reference taken for the given event dispatcher.
    void r(Object eventDispatcher);
}

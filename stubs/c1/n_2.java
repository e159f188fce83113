// Stand-in for Media3 Extractor (renamed; Google Maven AAR, not served here).
package c1;

public interface n_2 {
    void release();
}

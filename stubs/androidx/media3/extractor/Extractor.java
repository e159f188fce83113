// Stand-in for Media3 Extractor (androidx.media3.extractor; Google Maven AAR, not served here).
package androidx.media3.extractor;

public interface Extractor {
    void release();
}

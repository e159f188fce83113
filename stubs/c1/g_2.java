// Stand-in for Media3 SeekMap time-to-position function (renamed; Google Maven AAR, not served here).
package c1;

public interface g_2 {
    long c(long timeUs);
}

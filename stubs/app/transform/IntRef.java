// Stand-in for Media3's ProgressHolder (renamed; Google Maven, not served here).
package app.transform;

public final class IntRef {
    public int value;
}

// Stand-in for Media3 Loader.ReleaseCallback (renamed; Google Maven AAR, not served here).
package Z0;

public interface j_2 {
}

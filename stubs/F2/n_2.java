// Stand-in for a play-services GoogleApiManager owner (renamed; Google Maven AAR, not served here).
package F2;

public class n_2 {
}

// Stand-in for an androidx.fragment host-less FragmentManager owner (renamed; Google Maven AAR, not served here).
package C;

public class z_2 {
}

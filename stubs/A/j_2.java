// Stand-in for a play-services GoogleApiManager task (renamed; Google Maven AAR, not served here).
package A;

public class j_2 {
}

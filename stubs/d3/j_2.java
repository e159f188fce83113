// Stand-in for GMS tasks Task (renamed; Google Maven AAR, not served here).
package d3;

public abstract class j_2 {
}

// Stand-in for GMS tasks OnCanceledListener (renamed; Google Maven AAR, not served here).
package d3;

public interface d_2 {
    void e();
}

// Stand-in for GMS tasks OnCompleteListener (renamed; Google Maven AAR, not served here).
package d3;

public interface e_2 {
    void onComplete(j_2 task);
}

// Stand-in for GMS tasks OnFailureListener (renamed; Google Maven AAR, not served here).
package d3;

public interface f {
    void onFailure(Exception e);
}

// Stand-in for GMS tasks OnSuccessListener (renamed; Google Maven AAR, not served here).
package d3;

public interface g_2 {
    void b(Object result);
}

// Stand-in for Firebase encoders EncodingException (renamed; Google Maven AAR, not served here).
package v3;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}

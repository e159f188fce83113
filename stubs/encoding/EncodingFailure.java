// Stand-in for firebase-encoders EncodingException (renamed).
package encoding;

public class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}

// Stand-in for firebase-encoders ObjectEncoder (renamed).
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}

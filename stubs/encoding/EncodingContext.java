// Stand-in for firebase-encoders ObjectEncoderContext (renamed): takes one field value per call.
package encoding;

import java.io.IOException;

public interface EncodingContext {
    EncodingContext add(Object descriptor, Object value) throws IOException;
}

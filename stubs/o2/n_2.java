// Stand-in for Firebase datatransport LogResponse (renamed; Google Maven AAR, not served here): nextRequestWaitMillis read from the JSON reply.
package o2;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class n_2 {
    public final long a;

    public n_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    public static n_2 a(Reader body) throws IOException {
        long wait = 0L;
        try (JsonReader reader = new JsonReader(body)) {
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("nextRequestWaitMillis")) {
                    // The server may send it as a string or as a number.
                    wait = reader.peek() == JsonToken.STRING ? Long.parseLong(reader.nextString()) : reader.nextLong();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        return new n_2(wait);
    }
}

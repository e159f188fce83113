// Stand-in for Firebase datatransport LogResponse (Google Maven AAR, not served here): nextRequestWaitMillis read from the JSON reply.
package com.google.android.datatransport.cct.internal;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader body) throws IOException {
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
        return new LogResponse(wait);
    }
}

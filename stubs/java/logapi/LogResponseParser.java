/*
 * Plain stand-in for Firebase datatransport's LogResponse.fromJson (an outside service's
 * internals, not rebuilt here): reads "nextRequestWaitMillis" (a number or a numeric string) from
 * the backend's JSON answer.
 */
package logapi;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class LogResponseParser {
    private LogResponseParser() {
    }

    public static LogResponseData parse(Reader reader) throws IOException {
        try (JsonReader json = new JsonReader(reader)) {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    return new LogResponseData(json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        }
    }
}

/*
 * Plain stand-in for the JSON DataEncoder of firebase-encoders-json (an outside service's
 * internals, not rebuilt here): writes the object's text form and flushes the writer.
 */
package jsonencoding;

import java.io.IOException;
import java.io.Writer;

import encoders.DataEncoder;
import encoders.EncodingException;

public final class JsonEncoder implements DataEncoder {
    public void encode(Object value, Writer writer) throws IOException, EncodingException {
        if (value == null) {
            throw new EncodingException("Nothing to encode.");
        }
        writer.write(String.valueOf(value));
        writer.flush();
    }
}

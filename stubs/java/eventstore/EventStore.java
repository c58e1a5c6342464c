/*
 * Plain stand-in for Firebase datatransport's SQLiteEventStore (an outside service's internals,
 * not rebuilt here), with only what CallbackAdapter reads: the cursor callback type, the default
 * payload encoding and one metadata row of an event.
 */
package eventstore;

import encoding.PayloadEncoding;

public final class EventStore {
    public static final PayloadEncoding ENCODING = new PayloadEncoding("proto");

    private EventStore() {
    }

    /** Receives a query's cursor and returns what it read from it. */
    public interface CursorFunction {
        Object apply(Object cursor);
    }

    /** One key/value pair stored with an event. */
    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }
    }
}

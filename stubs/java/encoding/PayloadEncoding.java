/*
 * Plain stand-in for Firebase datatransport's Encoding (an outside service's internals, not
 * rebuilt here): the name of the format an event payload is stored in.
 */
package encoding;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}

/*
 * Plain stand-in for Firebase's EncodingException (an outside service's internals, not rebuilt
 * here): an object could not be encoded.
 */
package encoders;

public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}

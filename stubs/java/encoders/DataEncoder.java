/*
 * Plain stand-in for Firebase's DataEncoder (an outside service's internals, not rebuilt here):
 * the encoder type an upload backend holds.
 */
package encoders;

public interface DataEncoder {
}

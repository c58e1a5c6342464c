/*
 * Plain stand-in for a Firebase interop token provider (an outside service's internals, not
 * rebuilt here), as tokens.InteropTokenHolder keeps it.
 */
package interop;

public interface InteropProvider {
}

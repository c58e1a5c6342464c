/*
 * Plain stand-in for a Firebase interop token provider (an outside service's internals, not
 * rebuilt here), as tokens.TokenHolder keeps it.
 */
package tokenapi;

public interface TokenProvider {
}

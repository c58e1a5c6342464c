/*
 * Plain stand-in for Firebase's Provider (an outside service's internals, not rebuilt here).
 */
package deferred;

public interface ValueProvider<T> {
    T get();
}

/*
 * Plain stand-in for Firebase's Deferred (an outside service's internals, not rebuilt here): a
 * value that may arrive later; each handler gets its provider once it is there.
 */
package deferred;

public interface DeferredValue<T> {
    void whenAvailable(Handler<T> handler);

    interface Handler<T> {
        void handle(ValueProvider<T> provider);
    }
}

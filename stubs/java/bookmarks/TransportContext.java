/*
 * Plain stand-in for Firebase datatransport's TransportContext (an outside service's internals,
 * not rebuilt here): the backend and priority a batch of events goes out with. CallbackAdapter
 * only passes it on.
 */
package bookmarks;

public final class TransportContext {
}

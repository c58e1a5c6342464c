/*
 * Plain stand-in for Firebase datatransport's WorkInitializer (an outside service's internals, not
 * rebuilt here), with only what CallbackAdapter kind 2 reads: the store of active transport
 * contexts and the scheduler that gets each of them.
 */
package work;

import bookmarks.TransportContext;

public final class WorkInitializer {
    public final Store store;
    public final Scheduler scheduler;

    public WorkInitializer(Store store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public interface Store {
        Iterable<TransportContext> loadActive();
    }

    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }
}

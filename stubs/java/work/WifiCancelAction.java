/*
 * Plain stand-in for Firebase datatransport's WorkInitializer (an outside service's internals, not
 * rebuilt here), with only what CallbackAdapter kind 2 reads: the store of active transport
 * contexts and the scheduler that gets each of them.
 */
package work;

import bookmarks.BookmarksViewHolder;

public final class WifiCancelAction {
    public final Store store;
    public final Scheduler scheduler;

    public WifiCancelAction(Store store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public interface Store {
        Iterable<BookmarksViewHolder> loadActive();
    }

    public interface Scheduler {
        void schedule(BookmarksViewHolder context, int attempt);
    }
}

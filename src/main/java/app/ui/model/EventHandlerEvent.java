package app.ui.model;

/**
 * A follow or bookmark toggle from a feed row: the key picks the branch, add tells add from
 * remove, id is the magazine or issue id and pageNumber the bookmarked page.
 */
public final class EventHandlerEvent {

    public final String id;
    public final int pageNumber;
    public final boolean add;
    public final String key;

    public EventHandlerEvent(String id, int pageNumber, boolean add, String key) {
        this.id = id;
        this.pageNumber = pageNumber;
        this.add = add;
        this.key = key;
    }

}

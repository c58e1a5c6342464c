package loading;

/**
 * Tells whether a search request is in flight: true when it is sent, false when it ends.
 */
public final class LoadingEvent {

    public final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }

}

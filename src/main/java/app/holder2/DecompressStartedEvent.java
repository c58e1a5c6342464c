package app.holder2;

/**
 * Mutable holder for a single int.
 */
public final class DecompressStartedEvent {
    /**
     * Public and not final, so callers may change it freely.
     */
    public int value;

    public DecompressStartedEvent(int initial) { this.value = initial; }
}

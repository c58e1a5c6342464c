package app.holder2;

/**
 * Mutable holder for a single int.
 */
public final class DecompressFailedEvent {
    /**
     * Public and not final; every holder of the box sees each write.
     */
    public int value;

    public DecompressFailedEvent(int initial) { this.value = initial; }
}

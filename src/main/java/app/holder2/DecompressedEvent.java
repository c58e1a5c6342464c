package app.holder2;

/**
 * Mutable holder for a single int.
 */
public final class DecompressedEvent {
    /**
     * Public and not final, so any code holding the box can overwrite it.
     */
    public int value;

    public DecompressedEvent(int initial) { this.value = initial; }
}

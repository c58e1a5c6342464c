package app.holder2;

/**
 * Mutable holder for a single int.
 */
public final class IntBoxC {
    /**
     * Public and not final, so callers may change it freely.
     */
    public int value;

    public IntBoxC(int initial) { this.value = initial; }
}

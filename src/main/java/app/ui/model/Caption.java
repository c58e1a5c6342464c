package app.ui.model;

/**
 * Immutable wrapper around one caption string; null is allowed.
 */
public final class Caption {

    public final String text;

    public Caption(String text) {
        this.text = text;
    }

}

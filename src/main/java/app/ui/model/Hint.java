/*
 * Holds the text of one hint as an immutable value.
 */
package app.ui.model;

public final class Hint {

    public final String text;

    public Hint(String id, String text) {
        this.text = text;
    }

}

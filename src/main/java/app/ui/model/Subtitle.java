/*
 * Wraps a subtitle string as one immutable value.
 */
package app.ui.model;

public final class Subtitle {

    public final String text;

    public Subtitle(String text) {
        this.text = text;
    }

}

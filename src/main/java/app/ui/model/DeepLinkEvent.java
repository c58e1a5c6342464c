/*
 * Carries the text of a deep link as one immutable value.
 */
package app.ui.model;

public final class DeepLinkEvent {

    public final String text;

    public DeepLinkEvent(String text) {
        this.text = text;
    }

}

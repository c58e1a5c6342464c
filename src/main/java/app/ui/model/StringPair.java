/*
 * Holds two strings as one immutable pair, in the order given.
 */
package app.ui.model;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}

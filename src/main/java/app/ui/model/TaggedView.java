package app.ui.model;

import android.view.View;

/**
 * Pairs a view with its integer index; neither is validated.
 */
public final class TaggedView {

    public final int index;
    public final View view;

    public TaggedView(int index, View view) {
        this.index = index;
        this.view = view;
    }

}

/*
 * Records a click on an issue: the issue's index and the view that was clicked.
 */
package app.ui.model;

import android.view.View;

public final class IssueClickEvent {

    public final int index;
    public final View view;

    public IssueClickEvent(int index, View view) {
        this.index = index;
        this.view = view;
    }

}

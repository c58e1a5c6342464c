/*
 * Holds a root coordinator, a RecyclerView and the emptyText view. The constructor's third
 * argument becomes emptyText and its fourth text view is dropped, so swapping the two text
 * arguments at a call site changes which view callers get.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTextBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerTextBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyText,
            @NonNull TextView unusedTextView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}

package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * The lookup the bindings' bind methods share: a view that is not in the tree ends binding with
 * the same "Missing required view with ID" error the hand-built bindings throw.
 */
public final class RequiredViews {
    private RequiredViews() {
    }

    @NonNull
    public static <T extends View> T find(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}

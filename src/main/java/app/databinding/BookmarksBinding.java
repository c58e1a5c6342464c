package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrinor.mundoplus.R;

/**
 * Views of the search page: the search input and the keyword area KeywordsLoadListener shows
 * or hides.
 */
public final class BookmarksBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText editText;
    @NonNull
    public final LinearLayout keywordsLayout;

    public BookmarksBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull EditText editText,
            @NonNull LinearLayout keywordsLayout) {
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.keywordsLayout = keywordsLayout;
    }

    @NonNull
    public static BookmarksBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.bookmarks, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static BookmarksBinding bind(@NonNull View rootView) {
        return new BookmarksBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, R.id.editText),
                RequiredViews.find(rootView, R.id.keywordsLayout));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}

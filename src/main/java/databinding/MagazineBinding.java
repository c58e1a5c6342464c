/*
 * Inflates the magazine layout without a parent and keeps its root and five child views in final
 * fields, so callers reach each view by field rather than repeated lookups. inflate is the usual
 * entry, while bind wraps a view already inflated elsewhere, whose root must be a
 * CoordinatorLayout. The caller still has to attach the root itself, for example with
 * setContentView(getRoot()).
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/**
 * Views of the magazine page that the app.magazine3 callbacks fill: logo, title, description,
 * follow button and issue list. The root is mCoordinatorLayout, the view snackbars attach to.
 */
public final class MagazineBinding {
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final ImageView mImageViewLogo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final Button followButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * titleText and descriptionText are both TextViews, so swapping them here compiles; the order
     * must match bind's lookups.
     */
    public MagazineBinding(
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull ImageView mImageViewLogo,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull Button followButton,
            @NonNull RecyclerView recyclerView) {
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.mImageViewLogo = mImageViewLogo;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.followButton = followButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MagazineBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the view is not attached and its root layout_ attributes
        // get no parent to apply them; the caller attaches it.
        return bind(inflater.inflate(R.layout.magazine, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static MagazineBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout root is another view type; the lookups
        // follow the constructor's parameter order.
        return new MagazineBinding((CoordinatorLayout) rootView,
                RequiredViews.find(rootView, R.id.mImageViewLogo),
                RequiredViews.find(rootView, R.id.titleText),
                RequiredViews.find(rootView, R.id.descriptionText),
                RequiredViews.find(rootView, R.id.followButton),
                RequiredViews.find(rootView, R.id.recyclerView));
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        // The same object as the mCoordinatorLayout field.
        return mCoordinatorLayout;
    }
}

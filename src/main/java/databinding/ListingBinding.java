package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/**
 * Views of the category listing that the app.listing callbacks fill: the category spinner, the
 * chosen category's cover and like button with its label, and the list of categories.
 */
public final class ListingBinding {
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final Spinner categorySpinner;
    @NonNull
    public final ImageView categoryCover;
    @NonNull
    public final LinearLayout likeButton;
    @NonNull
    public final TextView likeLabel;
    @NonNull
    public final RecyclerView categoryList;

    public ListingBinding(
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull Spinner categorySpinner,
            @NonNull ImageView categoryCover,
            @NonNull LinearLayout likeButton,
            @NonNull TextView likeLabel,
            @NonNull RecyclerView categoryList) {
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.categorySpinner = categorySpinner;
        this.categoryCover = categoryCover;
        this.likeButton = likeButton;
        this.likeLabel = likeLabel;
        this.categoryList = categoryList;
    }

    @NonNull
    public static ListingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_listing, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ListingBinding bind(@NonNull View rootView) {
        return new ListingBinding((CoordinatorLayout) rootView,
                RequiredViews.find(rootView, R.id.categorySpinner),
                RequiredViews.find(rootView, R.id.categoryCover),
                RequiredViews.find(rootView, R.id.likeButton),
                RequiredViews.find(rootView, R.id.likeLabel),
                RequiredViews.find(rootView, R.id.categoryList));
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return mCoordinatorLayout;
    }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/** Views of the listing of all categories: the list AllCategoryListingCallback scrolls. */
public final class ListingAllBinding {
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final RecyclerView listView;

    public ListingAllBinding(@NonNull CoordinatorLayout mCoordinatorLayout, @NonNull RecyclerView listView) {
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.listView = listView;
    }

    @NonNull
    public static ListingAllBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_listing_all, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ListingAllBinding bind(@NonNull View rootView) {
        return new ListingAllBinding((CoordinatorLayout) rootView, RequiredViews.find(rootView, R.id.listView));
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return mCoordinatorLayout;
    }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/**
 * Views of activity_main, MainActivity's start screen: the version text and the "Get started"
 * popup. The root is mCoordinatorLayout, the view snackbars and deep links attach to.
 */
public final class ActivityMainBinding {
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final FrameLayout mLayoutPopup;
    @NonNull
    public final TextView mTextViewVersion;
    @NonNull
    public final Button mButtonGetStarted;

    public ActivityMainBinding(
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull FrameLayout mLayoutPopup,
            @NonNull TextView mTextViewVersion,
            @NonNull Button mButtonGetStarted) {
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.mLayoutPopup = mLayoutPopup;
        this.mTextViewVersion = mTextViewVersion;
        this.mButtonGetStarted = mButtonGetStarted;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        return new ActivityMainBinding((CoordinatorLayout) rootView,
                RequiredViews.find(rootView, R.id.mLayoutPopup),
                RequiredViews.find(rootView, R.id.mTextViewVersion),
                RequiredViews.find(rootView, R.id.mButtonGetStarted));
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return mCoordinatorLayout;
    }
}

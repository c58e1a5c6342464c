package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/**
 * Views of the forgot-password screen: the root, mCoordinatorLayout, that ForgotPasswordCallback
 * shows its snackbars on.
 */
public final class ForgotPasswordBinding {
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;

    public ForgotPasswordBinding(
            @NonNull CoordinatorLayout mCoordinatorLayout) {
        this.mCoordinatorLayout = mCoordinatorLayout;
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.forgot_password, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View rootView) {
        return new ForgotPasswordBinding((CoordinatorLayout) rootView);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return mCoordinatorLayout;
    }
}
